/*
 * Holds an order amount, a flag, a list of pay channels and a list of vouchers, and lets the whole
 * object travel between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and the protected constructor reads them back in that same order. Each list is
 * handed to the nested PayChannelsBean and VoucherBean classes through their CREATOR objects. Each
 * nested Parcelable follows the same pattern: its constructor must read exactly what its
 * writeToParcel wrote, field by field. VoucherListBean carries voucher fields as a plain bean
 * without this parcel support.
 */
package com.talbeto.android.app.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * There is no public constructor, so code outside this package and its subclasses gets instances
 * only through CREATOR, then may change them with the setters.
 */
public class ConfirmPayRes implements Parcelable {

    private double orderAmount;
    private boolean isReal;
    private List<PayChannelsBean> payChannels;
    private List<VoucherBean> voucherList;

    /**
     * Reads in exactly the order writeToParcel writes: a double, a byte, then the two typed lists.
     * A Parcel has no field names, so swapping any two steps would misread every later value.
     */
    protected ConfirmPayRes(Parcel in) {
        orderAmount = in.readDouble();
        // The flag travels as one byte, so any nonzero byte reads back as true; writeToParcel only
        // ever writes 1 or 0.
        isReal = in.readByte() != 0;
        // Each list is rebuilt with its element type's CREATOR. A list written as null comes back
        // as null, not as an empty list, and an empty list comes back empty.
        payChannels = in.createTypedArrayList(PayChannelsBean.CREATOR);
        voucherList = in.createTypedArrayList(VoucherBean.CREATOR);
    }

    /**
     * Android uses this to rebuild objects from a Parcel and to size arrays of them; newArray(3),
     * for example, returns three null slots.
     */
    public static final Creator<ConfirmPayRes> CREATOR = new Creator<ConfirmPayRes>() {
        @Override
        public ConfirmPayRes createFromParcel(Parcel in) {
            return new ConfirmPayRes(in);
        }

        @Override
        public ConfirmPayRes[] newArray(int size) {
            return new ConfirmPayRes[size];
        }
    };

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public List<PayChannelsBean> getPayChannels() {
        return payChannels;
    }

    public void setPayChannels(List<PayChannelsBean> payChannels) {
        this.payChannels = payChannels;
    }

    public List<VoucherBean> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<VoucherBean> voucherList) {
        this.voucherList = voucherList;
    }

    public boolean isReal() {
        return isReal;
    }

    public void setReal(boolean real) {
        isReal = real;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: orderAmount 12.5, flag true and two empty lists write the double 12.5, the byte 1
     * and a zero count for each list. The constructor reads these back into the same values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(orderAmount);
        dest.writeByte((byte) (isReal ? 1 : 0));
        dest.writeTypedList(payChannels);
        dest.writeTypedList(voucherList);
    }

    /**
     * Has the same voucher fields as VoucherBean, except that expired is an Object here. It does
     * not implement Parcelable, so instances cannot go into a Parcel through writeTypedList.
     */
    public static class VoucherListBean {

        private int amountLimit;
        private int amountOff;
        private String discountType;
        private long endDate;
        private Object expired;
        private String issuer;
        private String name;
        private Object percentOff;
        private String refId;
        private long startDate;
        private String type;
        private Object used;

        public String getRefId() {
            return refId;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public Object getExpired() {
            return expired;
        }

        public void setExpired(Object expired) {
            this.expired = expired;
        }

        public Object getUsed() {
            return used;
        }

        public void setUsed(Object used) {
            this.used = used;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getAmountLimit() {
            return amountLimit;
        }

        public void setAmountLimit(int amountLimit) {
            this.amountLimit = amountLimit;
        }

        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public int getAmountOff() {
            return amountOff;
        }

        public void setAmountOff(int amountOff) {
            this.amountOff = amountOff;
        }

        public Object getPercentOff() {
            return percentOff;
        }

        public void setPercentOff(Object percentOff) {
            this.percentOff = percentOff;
        }

        public String getIssuer() {
            return issuer;
        }

        public void setIssuer(String issuer) {
            this.issuer = issuer;
        }
    }

    /**
     * One payment channel made of four strings. Each is written and read as a string, so a null
     * field comes back as null after the round trip.
     */
    public static class PayChannelsBean implements Parcelable {
        private String channel;
        private String name;
        private String bankcardRefId;
        private String logoUrl;

        /**
         * The read order channel, name, bankcardRefId, logoUrl must match writeToParcel exactly.
         */
        protected PayChannelsBean(Parcel in) {
            channel = in.readString();
            name = in.readString();
            bankcardRefId = in.readString();
            logoUrl = in.readString();
        }

        public static final Creator<PayChannelsBean> CREATOR = new Creator<PayChannelsBean>() {
            @Override
            public PayChannelsBean createFromParcel(Parcel in) {
                return new PayChannelsBean(in);
            }

            @Override
            public PayChannelsBean[] newArray(int size) {
                return new PayChannelsBean[size];
            }
        };

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBankcardRefId() {
            return bankcardRefId;
        }

        public void setBankcardRefId(String bankcardRefId) {
            this.bankcardRefId = bankcardRefId;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(channel);
            dest.writeString(name);
            dest.writeString(bankcardRefId);
            dest.writeString(logoUrl);
        }
    }

    /**
     * A Parcelable voucher whose fields are written in a different order from the one they are
     * declared in. Only the constructor and writeToParcel together fix that order, so a new field
     * must be added at the same position in both.
     */
    public static class VoucherBean implements Parcelable {

        private int amountLimit;
        private int amountOff;
        private String discountType;
        private Object percentOff;
        private long endDate;
        /**
         * Stays false until set or read from a Parcel.
         */
        private boolean expired;
        private String issuer;
        private String name;
        private String refId;
        private long startDate;
        private String type;
        private Object used;

        protected VoucherBean(Parcel in) {
            refId = in.readString();
            name = in.readString();
            startDate = in.readLong();
            endDate = in.readLong();
            // expired is a boolean here and is sent as one byte, 1 or 0, matching the writeByte in
            // writeToParcel.
            expired = in.readByte() != 0;
            type = in.readString();
            amountLimit = in.readInt();
            discountType = in.readString();
            amountOff = in.readInt();
            issuer = in.readString();
            // percentOff and used are untyped, so readValue relies on the type tag that writeValue
            // stored and uses this class's loader to rebuild the value. An Integer, a String or a
            // null written on one side comes back as the same kind of value.
            percentOff = in.readValue(VoucherBean.class.getClassLoader());
            used = in.readValue(VoucherBean.class.getClassLoader());
        }

        public static final Creator<VoucherBean> CREATOR = new Creator<VoucherBean>() {
            @Override
            public VoucherBean createFromParcel(Parcel in) {
                return new VoucherBean(in);
            }

            @Override
            public VoucherBean[] newArray(int size) {
                return new VoucherBean[size];
            }
        };

        public String getRefId() {
            return refId;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public boolean isExpired() {
            return expired;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        public Object getUsed() {
            return used;
        }

        public void setUsed(Object used) {
            this.used = used;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getAmountLimit() {
            return amountLimit;
        }

        public void setAmountLimit(int amountLimit) {
            this.amountLimit = amountLimit;
        }

        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public int getAmountOff() {
            return amountOff;
        }

        public void setAmountOff(int amountOff) {
            this.amountOff = amountOff;
        }

        public Object getPercentOff() {
            return percentOff;
        }

        public void setPercentOff(Object percentOff) {
            this.percentOff = percentOff;
        }

        public String getIssuer() {
            return issuer;
        }

        public void setIssuer(String issuer) {
            this.issuer = issuer;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The sequence runs refId, name, the two longs, the expired byte, type, amountLimit,
         * discountType, amountOff, issuer, then the two untyped values, mirroring the constructor
         * step for step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(refId);
            dest.writeString(name);
            dest.writeLong(startDate);
            dest.writeLong(endDate);
            dest.writeByte((byte) (expired ? 1 : 0));
            dest.writeString(type);
            dest.writeInt(amountLimit);
            dest.writeString(discountType);
            dest.writeInt(amountOff);
            dest.writeString(issuer);
            // writeValue accepts only types that Parcel knows how to write; a value of any other
            // type makes it throw here.
            dest.writeValue(percentOff);
            dest.writeValue(used);
        }
    }
}
