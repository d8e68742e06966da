package com.talbeto.android.app.entity.response;

import java.util.List;

public class CatDetailRes {

    private List<CatBean> itemVOList;

    public List<CatBean> getItemVOList() {
        return itemVOList;
    }
}
