package com.bravira.express.business.merchandiser.placeorder.repository.entity;

/**
 * One goods row of a loading place. The category picked on the form and the bgoodsId of a goods
 * row read from an order being changed are the same id, kept in one field.
 */
public class LoadingModeInfoEntity {

    private String label;
    private String categoryInfo;
    private String bgoodsId;
    private String packInfo;
    private String packId;
    private String norm;
    private String amount;
    private String weight;
    private String volume;
    private String pieceInfo;
    private String pieceId;
    /**
     * The id of a goods row already saved on the server: sent back as its id when the order is
     * changed, and posted in a GoodIdEvent when the row is deleted.
     */
    private String goodId;
    /**
     * The same id, used to attach the child goods (by parentId) while an order is being rebuilt.
     */
    private String goodsId;
    private String provinceId;
    private String cityId;
    private String areaId;
    private String townId;

    public LoadingModeInfoEntity(String label) {
        this.label = label;
    }

    public String getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(String categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public String getCategoryId() {
        return bgoodsId;
    }

    public void setCategoryId(String categoryId) {
        this.bgoodsId = categoryId;
    }

    public String getBgoodsId() {
        return bgoodsId;
    }

    public void setBgoodsId(String bgoodsId) {
        this.bgoodsId = bgoodsId;
    }

    public String getPackInfo() {
        return packInfo;
    }

    public void setPackInfo(String packInfo) {
        this.packInfo = packInfo;
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getNorm() {
        return norm;
    }

    public void setNorm(String norm) {
        this.norm = norm;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getPieceInfo() {
        return pieceInfo;
    }

    public void setPieceInfo(String pieceInfo) {
        this.pieceInfo = pieceInfo;
    }

    public String getPieceId() {
        return pieceId;
    }

    public void setPieceId(String pieceId) {
        this.pieceId = pieceId;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }
}
