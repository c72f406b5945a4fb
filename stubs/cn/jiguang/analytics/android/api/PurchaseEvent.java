package cn.jiguang.analytics.android.api;

/**
 * Stand-in for the JIGUANG analytics SDK, which no registry serves here: what it is handed is
 * written to android.util.Log under the tag "JAnalytics".
 */
public class PurchaseEvent extends Event {
    public PurchaseEvent setPurchaseGoodsid(String value) {
        values.put("goodsId", value);
        return this;
    }

    public PurchaseEvent setPurchaseGoodsname(String value) {
        values.put("goodsName", value);
        return this;
    }

    public PurchaseEvent setPurchasePrice(double value) {
        values.put("price", value);
        return this;
    }

    public PurchaseEvent setPurchaseSuccess(boolean value) {
        values.put("success", value);
        return this;
    }

    public PurchaseEvent setPurchaseCurrency(Currency value) {
        values.put("currency", value);
        return this;
    }

    public PurchaseEvent setPurchaseGoodsCount(int value) {
        values.put("count", value);
        return this;
    }
}
