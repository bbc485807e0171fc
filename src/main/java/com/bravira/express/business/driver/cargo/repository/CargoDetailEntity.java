/*
 * Holds the pickup detail returned by deliverGoods/pickupDetails: goods category, specification,
 * count, weight, volume, packaging and unit. It is plain getter and setter pairs with no logic.
 * Every field is a String except unitTypeStatus, so numeric values such as weight and volume are
 * stored and returned as text.
 */
package com.bravira.express.business.driver.cargo.repository;

public class CargoDetailEntity {

    private String unitType;//单位名称
    /**
     * bgoodsId and bpackId share their names with the bgoodsId and bpackId form fields that
     * CargoRepository.confirmOrder sends.
     */
    private String bgoodsId;//大类物品
    private String specs;//规格
    private String goodsCount;//物品数量
    private String bgoodsName;//物品类型
    private String weight;//重量kg
    private String goodsVolume;//体积m³
    private String goodId;//物品id
    private String bpackName;//包装
    /**
     * Kept as an int while unitType holds the unit name as text; nothing here converts between the
     * two.
     */
    private int unitTypeStatus;// 提货单位
    private String bpackId;//包装id

    public String getBpackId() {
        return bpackId;
    }

    public void setBpackId(String bpackId) {
        this.bpackId = bpackId;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getBgoodsName() {
        return bgoodsName;
    }

    public void setBgoodsName(String bgoodsName) {
        this.bgoodsName = bgoodsName;
    }

    public String getBgoodsId() {
        return bgoodsId;
    }

    public void setBgoodsId(String bgoodsId) {
        this.bgoodsId = bgoodsId;
    }

    public int getUnitTypeStatus() {
        return unitTypeStatus;
    }

    public void setUnitTypeStatus(int unitTypeStatus) {
        this.unitTypeStatus = unitTypeStatus;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getBpackName() {
        return bpackName;
    }

    public void setBpackName(String bpackName) {
        this.bpackName = bpackName;
    }
}
