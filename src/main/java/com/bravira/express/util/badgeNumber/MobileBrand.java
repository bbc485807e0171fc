/*
 * Brand name string constants, each kept with the exact casing written here; the trailing comments
 * give each brand's Chinese name.
 */
package com.bravira.express.util.badgeNumber;

public class MobileBrand {
  public static final String SAMSUNG = "samsung";//三星
  public static final String LETV = "Letv";//乐视
  public static final String SONY = "Sony";//索尼
  public static final String HUAWEI = "Huawei";//华为
  public static final String VIVO = "vivo";//vivo
  public static final String LENOVO = "LENOVO";//联想
  public static final String MEIZU = "Meizu";//魅族
  public static final String LG = "LG";
  public static final String XIAOMI = "Xiaomi";//小米
  public static final String OPPO = "OPPO";//OPPO
  public static final String YULONG = "YuLong";//酷派
  public static final String ZTE = "ZTE";//中兴
}
