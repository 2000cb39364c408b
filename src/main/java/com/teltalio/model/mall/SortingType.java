/*
 * Builds the fixed list of product sort options, each pairing a display name with a type code from
 * "1" to "5" in list order.
 */
package com.teltalio.model.mall;

import java.util.ArrayList;

/**
 * 商城-商品的排序分类
 */

public class SortingType {

    String type;
    String name;

    /**
     * 提前手动设置好的排序参数数据
     */
    public static ArrayList<SortingType> getSortingTypeAll(){
        ArrayList<SortingType> result=new ArrayList<>();
        // Loop index i maps to type code i+1, keeping list position and code aligned. A new option
        // needs a higher bound and its own branch, or the entry keeps a null name and type.
        for (int i=0;i<5;i++){
            SortingType sortingType=new SortingType();
            if (i==0){
                sortingType.name="智能排序";
                sortingType.type="1";
            }
            if (i==1){
                sortingType.name="最新发布";
                sortingType.type="2";
            }
            if (i==2){
                sortingType.name="人气优先";
                sortingType.type="3";
            }
            if (i==3){
                sortingType.name="价格最低";
                sortingType.type="4";
            }
            if (i==4){
                sortingType.name="价格最高";
                sortingType.type="5";
            }
            result.add(sortingType);
        }
        return result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
