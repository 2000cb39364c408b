/*
 * Supplies the search page's hot keywords from a fixed array. Each call returns a new, modifiable
 * list in the array's order.
 */
package com.teltalio.model.mall;

import java.util.ArrayList;

/**
 * 商城-搜索页的热门关键字
 */
public class ShoppingSearchBean {

    /**
     * 提前手动设置好的关键字
     */
    public static ArrayList<String> getShoppingSearchBeanList(){
        ArrayList<String> result=new ArrayList<>();
        String[] keys={"牛奶","面包","大米","T恤","运动鞋","耳机","手机","蛋糕","苹果"};
        for (String key : keys){
            result.add(key);
        }
        return result;
    }
}
