package com.talbeto.android.app.entity.response;

import java.util.List;

public class MallHomeCatRes {

    private ItemHomeUrlConfigVO itemHomeUrlConfigVO;
    private List<MallHomeCatSection> component;

    public ItemHomeUrlConfigVO getItemHomeUrlConfigVO() {
        return itemHomeUrlConfigVO;
    }

    public List<MallHomeCatSection> getComponent() {
        return component;
    }

    public static class ItemHomeUrlConfigVO {

        private String itemUrl;
        private String cartUrl;

        public String getItemUrl() {
            return itemUrl;
        }

        public String getCartUrl() {
            return cartUrl;
        }
    }
}
