package com.talbeto.android.app.entity.response;

public class ProfileUserInfo {

    private boolean hasRepayment;
    private UserDTO userDTO;
    private OrderCount orderCount;
    private OrderList orderList;

    public boolean getHasRepayment() {
        return hasRepayment;
    }

    public UserDTO getUserDTO() {
        return userDTO;
    }

    public OrderCount getOrderCount() {
        return orderCount;
    }

    public OrderList getOrderList() {
        return orderList;
    }

    public static class UserDTO {

        private String phone;
        private boolean canAskLoan;
        private boolean loanEntranceOpen;
        private boolean inviteEntranceOpen;
        private boolean showWhiteLine;
        private double whiteLineQuota;

        public String getPhone() {
            return phone;
        }

        public boolean getCanAskLoan() {
            return canAskLoan;
        }

        public boolean isLoanEntranceOpen() {
            return loanEntranceOpen;
        }

        public boolean isInviteEntranceOpen() {
            return inviteEntranceOpen;
        }

        public boolean isShowWhiteLine() {
            return showWhiteLine;
        }

        public double getWhiteLineQuota() {
            return whiteLineQuota;
        }
    }

    public static class OrderCount {

        private int submitted;
        private int waitForUse;
        private int waitForShipping;
        private int shipped;

        public int getSubmitted() {
            return submitted;
        }

        public int getWaitForUse() {
            return waitForUse;
        }

        public int getWaitForShipping() {
            return waitForShipping;
        }

        public int getShipped() {
            return shipped;
        }
    }

    public static class OrderList {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
