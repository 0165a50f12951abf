/*
 * Mutable bean of a store's details, with a getter and setter per field, made Parcelable so a
 * StoreInfo can be passed between Android components. writeToParcel and the Parcel constructor
 * must handle the fields in the same fixed order, and CREATOR connects that constructor to
 * Android's unparceling. IStoreSetContract.View receives an instance through setShopAddressInfo.
 */
package com.telveza.hdj.model.mine;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * An instance from the empty constructor has null references and zero primitives. The three status
 * ints storeType, openState and marginStatus have no null state, so an unset value reads as 0 and
 * round-trips through a Parcel as 0. That 0 cannot be told apart from a real 0 sent by the caller.
 */
public class StoreInfo implements Parcelable {
    /**
     * 店铺id
     */
    private String storeId;
    /**
     * 用户id
     */
    private long userId;
    /**
     * 用户姓名
     */
    private String userName;
    /**
     * nickname
     */
    private String nickname;
    /**
     * 店铺名称
     */
    private String storeName;
    /**
     * 法人
     */
    private String corporation;
    /**
     * 头像
     */
    private String headImgUrl;
    /**
     * 营业执照
     */
    private String businessLicence;
    /**
     * 正面身份证
     */
    private String idFront;
    /**
     * 反面身份证
     */
    private String idBack;
    /**
     * 手持身份证
     */
    private String idHold;
    /**
     * 身份证号码
     */
    private String idCardNumber;
    /**
     * 联系电话区号
     */
    private Integer phoneArea;
    /**
     * 联系电话
     */
    private String phone;
    /**
     * 客服电话
     */
    private String serviceTelephone;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 经营类型
     */
    private int storeType;
    /**
     * 开店状态
     */
    private int openState;
    /**
     * 未通过原因
     */
    private String failReason;
    /**
     * 商家简介
     */
    private String storeBewrite;
    /**
     * 店铺地址
     */
    private String storeAddress;
    /**
     * 省
     */
    private String provinceCode;
    /**
     * 市
     */
    private String cityCode;
    /**
     * 区
     */
    private String districtCode;
    /**
     * 经度纬度
     */
    private String longitudeLatitude;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public String getIdFront() {
        return idFront;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public String getIdBack() {
        return idBack;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public String getIdHold() {
        return idHold;
    }

    public void setIdHold(String idHold) {
        this.idHold = idHold;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    /**
     * phoneArea is the only boxed Integer field. Unlike the int fields it can be null, so it is
     * parcelled with writeValue and readValue rather than writeInt.
     */
    public Integer getPhoneArea() {
        return phoneArea;
    }

    public void setPhoneArea(Integer phoneArea) {
        this.phoneArea = phoneArea;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getServiceTelephone() {
        return serviceTelephone;
    }

    public void setServiceTelephone(String serviceTelephone) {
        this.serviceTelephone = serviceTelephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getStoreBewrite() {
        return storeBewrite;
    }

    public void setStoreBewrite(String storeBewrite) {
        this.storeBewrite = storeBewrite;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getLongitudeLatitude() {
        return longitudeLatitude;
    }

    public void setLongitudeLatitude(String longitudeLatitude) {
        this.longitudeLatitude = longitudeLatitude;
    }

    /**
     * marginStatus and marginAmount are declared below these accessors. Declaration position has
     * no effect on Java, but both are still parcelled last, after longitudeLatitude.
     */
    public int getMarginStatus() {
        return marginStatus;
    }

    public void setMarginStatus(int marginStatus) {
        this.marginStatus = marginStatus;
    }

    /**
     * The amount is a BigDecimal, so its exact decimal scale is kept instead of a rounded double.
     */
    public BigDecimal getMarginAmount() {
        return marginAmount;
    }

    public void setMarginAmount(BigDecimal marginAmount) {
        this.marginAmount = marginAmount;
    }
    /**
     * 保证金状态
     */
    private int marginStatus;
    /**
     * 保证金金额
     */
    private BigDecimal marginAmount;

    /**
     * The write order is the wire format. It follows neither the field declarations nor the
     * accessors: nickname, storeName and corporation come before userName. Any field added,
     * removed or moved here must change the Parcel constructor in exactly the same place.
     * Otherwise every later read is shifted and picks up the wrong values or types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.storeId);
        dest.writeLong(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.storeName);
        dest.writeString(this.corporation);
        dest.writeString(this.userName);
        dest.writeString(this.headImgUrl);
        dest.writeString(this.businessLicence);
        dest.writeString(this.idFront);
        dest.writeString(this.idBack);
        dest.writeString(this.idHold);
        dest.writeString(this.idCardNumber);
        // writeValue stores a type tag with the value, so a null phoneArea survives the trip.
        // writeInt would throw on unboxing null.
        dest.writeValue(this.phoneArea);
        dest.writeString(this.phone);
        dest.writeString(this.serviceTelephone);
        dest.writeString(this.email);
        dest.writeInt(this.storeType);
        dest.writeInt(this.openState);
        dest.writeString(this.failReason);
        dest.writeString(this.storeBewrite);
        dest.writeString(this.storeAddress);
        dest.writeString(this.provinceCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.districtCode);
        dest.writeString(this.longitudeLatitude);
        dest.writeInt(this.marginStatus);
        // BigDecimal is Serializable, so it goes through Java serialization.
        // Parcel.writeSerializable also records null, so a missing amount reads back as null.
        dest.writeSerializable(this.marginAmount);
    }

    /**
     * The public no-argument constructor lets callers build the bean and fill it through setters.
     */
    public StoreInfo() {
    }

    /**
     * Reads each value in the exact order writeToParcel wrote it: storeId, userId, nickname,
     * storeName, corporation, userName, the image fields, and so on through marginAmount. It is
     * protected because CREATOR is the intended entry point for unparceling.
     */
    protected StoreInfo(Parcel in) {
        this.storeId = in.readString();
        this.userId = in.readLong();
        this.nickname = in.readString();
        this.storeName = in.readString();
        this.corporation = in.readString();
        this.userName = in.readString();
        this.headImgUrl = in.readString();
        this.businessLicence = in.readString();
        this.idFront = in.readString();
        this.idBack = in.readString();
        this.idHold = in.readString();
        this.idCardNumber = in.readString();
        // The Integer class loader is passed for readValue. The cast is needed because readValue
        // returns Object, and it yields null when null was written.
        this.phoneArea = (Integer) in.readValue(Integer.class.getClassLoader());
        this.phone = in.readString();
        this.serviceTelephone = in.readString();
        this.email = in.readString();
        this.storeType = in.readInt();
        this.openState = in.readInt();
        this.failReason = in.readString();
        this.storeBewrite = in.readString();
        this.storeAddress = in.readString();
        this.provinceCode = in.readString();
        this.cityCode = in.readString();
        this.districtCode = in.readString();
        this.longitudeLatitude = in.readString();
        this.marginStatus = in.readInt();
        // The cast restores the BigDecimal that writeSerializable stored.
        this.marginAmount = (BigDecimal) in.readSerializable();
    }

    /**
     * Returns 0 because none of the parcelled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name when rebuilding StoreInfo objects
     * from a Parcel. createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<StoreInfo> CREATOR = new Parcelable.Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel source) {
            return new StoreInfo(source);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }
    };
}
