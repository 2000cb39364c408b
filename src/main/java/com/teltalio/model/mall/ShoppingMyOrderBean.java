/*
 * Holds one shopping-mall order built from a JSON object. onParseResponse copies each field with
 * optString, derives the status enum and its display text from Status, and fills a pay-type map
 * from the nested PayType object. It hands spec values, items and customer info to SpecValues,
 * Product and CustomerInfo. getShoppingMyOrderBeanAll runs that parser over every element of a
 * "list" array. getCoupons reads the pay-type map, which only onParseResponse fills. Setters are
 * plain assignments except setStatus, which also re-derives state.
 */
package com.teltalio.model.mall;

import com.teltalio.systemdefine.MallDefine;
import com.teltalio.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物商城-我的订单
 */
public class ShoppingMyOrderBean implements Serializable {

    //订单id
    private String OrderID;

    //买家留言
    String BuyersMessage;

    //总费用
    String Price;

    String ExpressMoney;

    //收货人
    String ConsigneeName;

    //收货地址
    String Address;

    //实付金额
    private String real_pay;

    //1快递，0自取
    private String logistics;

    //收货人电话
    private String ConsigneePhone;

    //快递单号
    private String ExpressNo;

    //备注
    private String Description;

    //规格尺寸，是一个集合的对象
    private ArrayList<SpecValues> specValues;

    //邮编
    String PostalCode;

    //商品集合（集合对象）
    private ArrayList<Product> list;

    //客户名字
    private String CustomerName;

    //录入时间
    private String EntryTime;

    //商品数量总合计
    private String Amount;

    //0-等待买家付款，1-已付款，2-已发货，3-已收货。8-等待修改，9-交易关闭，10-货物完毕
    private String Status;

    /**
     * Filled by onParseResponse from the derived state, or directly through setStatusText.
     */
    private String StatusText;

    /**
     * Derived from Status during parsing and by setStatus. setStatus does not update StatusText.
     */
    private MallDefine.OrderStatus state;

    //客户信息
    private CustomerInfo customerInfo;

    //支付积分
    private String SoloCredit;

    //实际支付积分
    String PayedSoloCredit;

    //方案描述
    String PlatDes;

    //优惠卡集合，key=支付方式，value=优惠卡
    private HashMap<String,String> payTypeMap;

    private String ExpressCompany;

    public String getStatus() {
        return Status;
    }

    /**
     * Keeps state in step with Status by running the same MallDefine.getOrderStatus lookup that
     * parsing uses.
     */
    public void setStatus(String status) {
        Status = status;
        state = MallDefine.getOrderStatus(status);
    }

    public String getStatusText() {
        return StatusText;
    }

    public void setStatusText(String statusText) {
        StatusText = statusText;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getExpressMoney() {
        return ExpressMoney;
    }

    public void setExpressMoney(String expressMoney) {
        ExpressMoney = expressMoney;
    }

    public String getConsigneeName() {
        return ConsigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        ConsigneeName = consigneeName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getReal_pay() {
        return real_pay;
    }

    public void setReal_pay(String real_pay) {
        this.real_pay = real_pay;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public String getConsigneePhone() {
        return ConsigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        ConsigneePhone = consigneePhone;
    }

    public String getExpressCompany() {
        return ExpressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        ExpressCompany = expressCompany;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public void setExpressNo(String expressNo) {
        ExpressNo = expressNo;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getBuyersMessage() {
        return BuyersMessage;
    }

    public void setBuyersMessage(String buyersMessage) {
        BuyersMessage = buyersMessage;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getEntryTime() {
        return EntryTime;
    }

    public void setEntryTime(String entryTime) {
        EntryTime = entryTime;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public ArrayList<Product> getList() {
        return list;
    }

    public void setList(ArrayList<Product> list) {
        this.list = list;
    }

    public ArrayList<SpecValues> getSpecValues() {
        return specValues;
    }

    public void setSpecValues(ArrayList<SpecValues> specValues) {
        this.specValues = specValues;
    }

    public MallDefine.OrderStatus getState() {
        return state;
    }

    /**
     * Sets only the enum, so Status and StatusText keep their old values and getStatus can
     * disagree with getState afterwards.
     */
    public void setState(MallDefine.OrderStatus state) {
        this.state = state;
    }

    /**
     * Returns null for a null object. Otherwise each string field gets optString's value, which is
     * the empty string for a missing key rather than null.
     */
    public static ShoppingMyOrderBean onParseResponse(JSONObject data) {
        if (data != null) {
            ShoppingMyOrderBean shoppingCommodityWater=new ShoppingMyOrderBean();
            shoppingCommodityWater.OrderID=data.optString("OrderID");
            shoppingCommodityWater.BuyersMessage=data.optString("BuyersMessage");
            shoppingCommodityWater.Price=data.optString("Price");

            shoppingCommodityWater.ExpressMoney=data.optString("ExpressMoney");
            shoppingCommodityWater.CustomerName=data.optString("CustomerName");

            shoppingCommodityWater.Status=data.optString("Status");
            // state must be derived before StatusText, because the text lookup takes the enum, not
            // the raw Status string.
            shoppingCommodityWater.state=MallDefine.getOrderStatus(shoppingCommodityWater.Status);
            shoppingCommodityWater.StatusText=MallDefine.getOrderStatusText(shoppingCommodityWater.state);

            shoppingCommodityWater.EntryTime=data.optString("EntryTime");
            shoppingCommodityWater.Amount=data.optString("Amount");

            shoppingCommodityWater.Address=data.optString("Address");
            shoppingCommodityWater.ConsigneePhone=data.optString("ConsigneePhone");
            shoppingCommodityWater.ConsigneeName=data.optString("ConsigneeName");

            shoppingCommodityWater.PostalCode=data.optString("PostalCode");
            shoppingCommodityWater.ExpressCompany   =data.optString("ExpressCompany");
            shoppingCommodityWater.ExpressNo        =data.optString("ExpressNo");
            shoppingCommodityWater.Description      =data.optString("Description");
            shoppingCommodityWater.SoloCredit       =data.optString("SoloCredit");
            shoppingCommodityWater.PlatDes          =data.optString("PlatDes");
            shoppingCommodityWater.PayedSoloCredit  =data.optString("PayedSoloCredit");
            JSONObject PayTypeTmp=data.optJSONObject("PayType");
            // The map is created even when PayType is absent, so on a parsed bean getCoupons
            // returns "-1" for every pay type in that case.
            shoppingCommodityWater.payTypeMap=new HashMap<>();

            //PayType 缺失时保持空集合
            if (PayTypeTmp != null) {
                Iterator<String> keys=PayTypeTmp.keys();
                while (keys.hasNext()){
                    // optString turns non-string values into their text form, so the map holds
                    // only strings.
                    String key=keys.next().toString();
                    String value=PayTypeTmp.optString(key);
                    shoppingCommodityWater.payTypeMap.put(key,value);
                    // Logs every key/value pair under the debugTest tag.
                    LogUtil.log("debugTest",key+" -- "+value);
                }
                PayTypeTmp.length();
                PayTypeTmp.optString("0");
            }

            // The downcast succeeds only when SpecValues.onParses returns an ArrayList; any other
            // List type throws ClassCastException here.
            shoppingCommodityWater.specValues=(ArrayList<SpecValues>) SpecValues.onParses(data.optJSONArray("SpecValues"));

            // Order lines come from the Items key, and the second argument to Product.onParse is
            // passed as null.
            shoppingCommodityWater.list = (ArrayList<Product>) Product.onParse(data.optJSONArray("Items"),null);

            // A CustomerInfo is constructed even when the CustomerInfo key is missing and
            // optJSONObject yields null; how a null argument is handled is up to that constructor.
            shoppingCommodityWater.customerInfo=new CustomerInfo(data.optJSONObject("CustomerInfo"));
            return shoppingCommodityWater;
        } else {
            return null;
        }
    }

    /**
     * Call only on instances from onParseResponse, since a bean built with the constructor has a
     * null payTypeMap and containsKey would throw NullPointerException. "-1" marks a pay type with
     * no entry, which differs from an entry whose value is empty. Example: with PayType {"2":"5"},
     * getCoupons("2") gives "5" and getCoupons("3") gives "-1".
     */
    public String getCoupons(String payType){
        if (!payTypeMap.containsKey(payType)){
            return "-1";
        }else {
            return payTypeMap.get(payType);
        }
    }

    public String getPayedSoloCredit() {
        return PayedSoloCredit;
    }

    public void setPayedSoloCredit(String payedSoloCredit) {
        PayedSoloCredit = payedSoloCredit;
    }

    public String getSoloCredit() {
        return SoloCredit;
    }

    public void setSoloCredit(String soloCredit) {
        SoloCredit = soloCredit;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    public String getPlatDes() {
        return PlatDes;
    }

    public void setPlatDes(String platDes) {
        PlatDes = platDes;
    }

    /**
     * 获取订单列表信息
     */
    public static List<ShoppingMyOrderBean> getShoppingMyOrderBeanAll(JSONObject list){
        // result stays null when the wrapper is null or has no keys. It becomes an empty list when
        // the wrapper has keys but the list array is missing or empty, so callers must handle both
        // cases.
        List<ShoppingMyOrderBean> result=null;
        if (list!=null
                && list.length()>0){
            // Orders are read from the array under the key list.
            JSONArray jsonArray=list.optJSONArray("list");
            result=new ArrayList<>();
            if (jsonArray!=null
                    && jsonArray.length()>0){
                for (int i=0;i<jsonArray.length();i++){
                    ShoppingMyOrderBean shoppingMyOrderBean=ShoppingMyOrderBean.onParseResponse(jsonArray.optJSONObject(i));
                    // Non-object entries make optJSONObject return null, and onParseResponse then
                    // returns null, so those entries are skipped and the result can be shorter
                    // than the array.
                    if (shoppingMyOrderBean!=null){
                        result.add(shoppingMyOrderBean);
                    }
                }
            }
        }
        return result;
    }


}
