/*
 * Implements OrderRepository on top of the Retrofit OrderApi. Each method builds a string form
 * map, mostly starting from CommonUtils.getTokenParams, adds its own fields, calls one endpoint
 * and reshapes the reply. Replies take three shapes. Some are HttpResult envelopes unwrapped by
 * HttpResultTransformer, and getOrderInfo passes its envelope through whole. The rest are raw
 * JsonObjects, either returned as they are or decoded here, with status codes turned into
 * ApiException errors. The only state is the api proxy built once in the constructor.
 */
package com.garvibex.customer.module.order.api;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jiongbull.jlog.JLog;
import com.dorlaria.netlibrary.ApiException;
import com.dorlaria.netlibrary.HttpResult;
import com.dorlaria.netlibrary.transformer.HttpResultTransformer;
import com.dorlaria.netlibrary.transformer.SchedulerTransformer;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.RetrofitClient;
import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.changedeliver.bean.ChangeOrderDetail;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.order.bean.Order;
import com.garvibex.customer.module.order.bean.OrderDetail;
import com.garvibex.customer.module.order.bean.OrderInfo;
import com.garvibex.customer.module.order.bean.SubmitOrderResult;
import com.garvibex.customer.module.order.bean.UserBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderRepositoryImpl implements OrderRepository {
    /**
     * Retrofit proxy used by every method; it is assigned only in the constructor.
     */
    private OrderApi api;

    public OrderRepositoryImpl() {
        // Each new repository asks the RetrofitClient singleton to create its own OrderApi proxy.
        api = RetrofitClient.getInstance().create(OrderApi.class);
    }

    @Override
    public Observable<HttpResult<OrderInfo>> getOrderInfo(String couponId, String addrId, List<UserBox> userBoxes, boolean checkAll) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("coupon_id", couponId);
        params.put("addr_id", addrId);
        // Goods ids are sent as repeated goods[] form fields. A null or empty box list sends an
        // empty list rather than failing.
        List<String> list = new ArrayList<>();
        if (userBoxes != null && !userBoxes.isEmpty()) {
            for (int i = 0; i < userBoxes.size(); i++) {
                list.add(userBoxes.get(i).getGoods_id());
            }
        }
        // A true checkAll is sent as 1 and a false one as 2, so check_all is never 0; for example,
        // checkAll=false sends check_all=2.
        params.put("check_all", String.valueOf(checkAll ? 1 : 2));
        // Only SchedulerTransformer is applied, so the whole HttpResult reaches the subscriber
        // unwrapped.
        return api.getOrderInfo(params, list)
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<SubmitOrderResult> submitOrder(String couponId, String addrId, List<UserBox> userBoxes) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("coupon_id", couponId);
        params.put("addr_id", addrId);
        // platform is always the fixed value 2 for this call.
        params.put("platform", "2");
        List<String> list = new ArrayList<>();
        if (userBoxes != null && !userBoxes.isEmpty()) {
            for (int i = 0; i < userBoxes.size(); i++) {
                list.add(userBoxes.get(i).getGoods_id());
            }
        }
        JLog.e("submitOrder", params.toString() + "\n" + list.toString());
        // The submit endpoint replies with a raw JsonObject, so its status code is decoded here
        // rather than by HttpResultTransformer.
        return api.submitOrder(params, list).flatMap(new Function<JsonObject, ObservableSource<SubmitOrderResult>>() {
            @Override
            public ObservableSource<SubmitOrderResult> apply(JsonObject jsonObject) throws Exception {
                // If status is absent, get returns null and this line throws; RxJava delivers an
                // exception thrown inside flatMap as onError.
                int status = jsonObject.get("status").getAsInt();
                Observable<SubmitOrderResult> result;
                // Only status 1 succeeds. Status 3 fails with code 3 and the server's area_name as
                // the message: {status:3, data:{area_name:"X"}} gives ApiException(3, "X"). Status
                // 0 and any unlisted code both fail with code 0 and the same fixed message.
                switch (status) {
                    case 0:
                        result = Observable.error(new ApiException(0, "订单创建失败"));
                        break;
                    case 1:
                        JsonObject data = jsonObject.get("data").getAsJsonObject();

                        // Gson fills SubmitOrderResult by matching the data object's member names
                        // to its fields.
                        result = Observable.just(new Gson().fromJson(data, SubmitOrderResult.class));
                        break;
                    case 3:
                        // Status 3 needs data.area_name; if it is missing, this chain throws and
                        // the subscriber gets that exception instead of the ApiException.
                        String area_name = jsonObject.get("data").getAsJsonObject().get("area_name").getAsString();
                        result = Observable.error(new ApiException(3, area_name));
                        break;
                    default:
                        result = Observable.error(new ApiException(0, "订单创建失败"));
                        break;
                }
                return result;
            }
        }).compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<JsonObject> payOrder(String orderId, String payment) {
        HashMap<String, String> paramsMap = CommonUtils.getTokenParams();
        paramsMap.put("order_id", orderId);
        paramsMap.put("payment", payment);
        // The raw JsonObject reply is returned untouched, and no status is checked here.
        return api.goToPay(paramsMap)
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<List<Order>> getOrders(int orderType) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("order_type", String.valueOf(orderType));
        // HttpResultTransformer turns HttpResult<List<Order>> into List<Order>, so subscribers see
        // only the data part.
        return api.getOrders(params)
                .compose(new HttpResultTransformer<List<Order>>());
    }

    @Override
    public Observable<String> cancelOrder(String orderId) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("order_id", orderId);
        // The reply is reduced from HttpResult<String> to its String data.
        return api.cancelOrder(params)
                .compose(new HttpResultTransformer<String>());
    }

    @Override
    public Observable<ChangeOrderDetail> getChangeOrderDetail(String orderId, String ymdCurrent) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("order_id", orderId);
        params.put("Ymd_current", ymdCurrent);
        // Unwrapping yields the inner JsonObject, which the flatMap below copies field by field
        // into ChangeOrderDetail instead of binding it with Gson.
        return api.getChangeOrderDetail(params)
                .compose(new HttpResultTransformer<JsonObject>())
                .flatMap(new Function<JsonObject, ObservableSource<ChangeOrderDetail>>() {
                    @Override
                    public ObservableSource<ChangeOrderDetail> apply(JsonObject jsonObject) throws Exception {
                        // JsonObject.get returns null for an absent key, so any missing field
                        // throws on the next call. The catch turns that into an error emission, so
                        // subscribers never receive a half-filled detail.
                        try {
                            ChangeOrderDetail detail = new ChangeOrderDetail();

                            JsonArray orderGoods = jsonObject.get("orderGoods").getAsJsonArray();
                            List<UserBox> list = new ArrayList<>();
                            // Each orderGoods entry becomes one UserBox wrapping a new Goods,
                            // keeping the server's order. An empty array gives an empty list.
                            for (int i = 0, size = orderGoods.size(); i < size; i++) {
                                UserBox userBox = new UserBox();
                                Goods goods = new Goods();
                                JsonObject goodsObject = orderGoods.get(i).getAsJsonObject();
                                goods.setCover_pic(goodsObject.get("cover_pic").getAsString());
                                goods.setId(goodsObject.get("goods_id").getAsString());
                                goods.setGoods_name(goodsObject.get("goods_name").getAsString());
                                // The sale name is filled from goods_name because the response
                                // has no separate sale name field.
                                goods.setSale_name(goodsObject.get("goods_name").getAsString());
                                goods.setCapacity_num(goodsObject.get("capacity_num").getAsString());
                                goods.setPack_type(goodsObject.get("pack_type_name").getAsString());
                                goods.setPrice(goodsObject.get("unit_price").getAsString());
                                // area_type, num_count, chose_type_id, day_count, rest_days and
                                // able_change must be numeric; getAsInt throws on other text,
                                // which the catch reports.
                                goods.setArea_type(goodsObject.get("area_type").getAsInt());
                                userBox.setGoods(goods);
                                // The box's goods_id is copied from the Goods just built, so the
                                // two ids always match.
                                userBox.setGoods_id(goods.getId());
                                // The box id comes from the entry's own id, which is separate from
                                // goods_id.
                                userBox.setId(goodsObject.get("id").getAsString());
                                userBox.setNum_count(goodsObject.get("num_count").getAsInt());
                                userBox.setChose_type_id(goodsObject.get("chose_type_id").getAsInt());
                                userBox.setDay_count(goodsObject.get("day_count").getAsInt());
                                userBox.setStart_deliver_date(goodsObject.get("deliver_start_date").getAsString());
                                userBox.setEnd_deliver_date(goodsObject.get("deliver_end_date").getAsString());
                                userBox.setRest_days(goodsObject.get("rest_days").getAsInt());
                                userBox.setAble_change(goodsObject.get("able_change").getAsInt());
                                userBox.setMessage(goodsObject.get("message").getAsString());
                                list.add(userBox);
                            }
                            detail.setId(jsonObject.get("id").getAsString());
                            detail.setAddress(new Gson().fromJson(jsonObject.getAsJsonObject("addr"), Address.class));
                            detail.setGoodsBoxList(list);
                            // total_price and rest_total_price are parsed as doubles, while
                            // actual_price, coupon_amount and wallet_amount stay as strings.
                            detail.setTotal_price(jsonObject.get("total_price").getAsDouble());
                            detail.setActual_price(jsonObject.get("actual_price").getAsString());
                            detail.setCoupon_amount(jsonObject.get("coupon_amount").getAsString());
                            JsonElement wallet_amount = jsonObject.get("wallet_amount");
                            // A JSON null wallet_amount becomes "0.00". If the key is absent
                            // instead, isJsonNull throws and the catch reports it.
                            if (wallet_amount.isJsonNull()) {
                                detail.setWallet_amount("0.00");
                            } else {
                                detail.setWallet_amount(wallet_amount.getAsString());
                            }
                            detail.setCoupon_id(jsonObject.get("coupon_id").getAsString());
                            detail.setRest_total_price(jsonObject.get("rest_total_price").getAsDouble());
                            return Observable.just(detail);
                        } catch (Exception e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

    @Override
    public Observable<JsonObject> submitChangedOrder(String orderId, String addrId, String ymdCurrent, List<String> goodsIds, String payment, boolean useWallet, String priceClient) {
        // Built from an empty map rather than getTokenParams; the token is put into this map by
        // the addToken call inside the first log line below.
        HashMap<String, String> params = new HashMap<>();
        // useWallet is encoded through CommonUtils.boolToFlag, unlike check_all, which is encoded
        // inline.
        params.put("UseWallet", CommonUtils.boolToFlag(useWallet));
        params.put("Ymd_current", ymdCurrent);
        params.put("addr_id", addrId);
        params.put("order_id", orderId);
        params.put("payment", payment);
        params.put("price_client", priceClient);
        JLog.e("submitChangedOrder", CommonUtils.addToken(params).toString());
        // goodsIds must not be null, because toString is called on it here before the request is
        // made.
        JLog.e("submitChangedOrder", goodsIds.toString());
        // This posts to the same changeOrder path as getChangeOrderDetail, adding the goods list
        // and the change fields, and returns the raw JsonObject unchecked.
        return api.changeOrder(params, goodsIds)
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<OrderDetail> getOrderDetail(String orderId) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("order_id", orderId);
        // HttpResultTransformer reduces the envelope to its OrderDetail data.
        return api.getOrderDetail(params)
                .compose(new HttpResultTransformer<OrderDetail>());
    }
}
