/*
 * Part of the backend stand-in (stubs/server): the state and the work behind the app's 43 paths.
 * Users and tokens, SMS codes (printed, never sent), cities, goods, the cart, orders and their
 * states, delivery days, pauses and changes, addresses, coupons, wallet, messages, comments,
 * feedback and the version check. Every reply is computed from catalog.json, the stored state and
 * the request.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Backend {

    static final String DOWNLOAD_PATH = "download/app.apk";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int TOKEN_VALID = 901;
    private static final int TOKEN_INVALID = 902;
    private static final long UNPAID_MINUTES = 30;

    static class Request {
        final Map<String, List<String>> form;
        final Map<String, byte[]> files;
        final String host;

        Request(Map<String, List<String>> form, Map<String, byte[]> files, String host) {
            this.form = form;
            this.files = files;
            this.host = host;
        }

        String get(String key) {
            List<String> values = form.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String need(String key) {
            String value = get(key);
            if (value == null) {
                throw new Fail(400, "缺少参数 " + key);
            }
            return value;
        }

        List<String> list(String key) {
            List<String> values = form.get(key);
            return values == null ? Collections.<String>emptyList() : values;
        }

        int number(String key, int fallback) {
            String value = get(key);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误 " + key);
            }
        }
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class NotFound extends RuntimeException {
    }

    static class Box {
        String id;
        String goodsId;
        int num;
        int frequency;
        int slot;
        LocalDate start;
        LocalDate end;
        /** Set once a change has moved this box's days from the change day on into a box of their own. */
        boolean replaced;
        List<LocalDate> days = new ArrayList<>();
        Set<LocalDate> paused = new HashSet<>();

        int dayCount() {
            return days.isEmpty() ? Plans.days(frequency, start, end).size() : days.size();
        }
    }

    static class User {
        String id;
        String phone;
        String nickname;
        String sex = "0";
        String face = "";
        BigDecimal wallet;
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Box> cart = new ArrayList<>();
        final List<Map<String, Object>> coupons = new ArrayList<>();
        final Set<String> usedCodes = new HashSet<>();
        final Set<String> readMessages = new HashSet<>();
    }

    static class Order {
        String id;
        String code;
        User user;
        String status = "1";
        LocalDateTime created;
        List<Box> boxes = new ArrayList<>();
        Map<String, Object> address;
        BigDecimal total;
        BigDecimal coupon;
        BigDecimal actual;
        String payment = "";
        int changes;
        boolean changePending;
    }

    private final JsonObject catalog;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Runnable> prepays = new HashMap<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private int sequence = 1000;
    private LocalDate today;

    Backend() {
        catalog = new JsonParser().parse(new InputStreamReader(
                Backend.class.getResourceAsStream("/catalog.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- what a test (or a payment provider) may ask of the stand-in ----

    /** The last SMS code "sent" to a phone (the server prints it too). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Signs a phone in as the sign-in screen does (code sent, then confirmed); returns the token. */
    public synchronized String signInForTest(String phone) {
        Map<String, List<String>> form = new HashMap<>();
        form.put("phone_number", Collections.singletonList(phone));
        sendCode(new Request(form, null, ""));
        form.put("code", Collections.singletonList(codes.get(phone)));
        return signIn(new Request(form, null, ""));
    }

    /** What a payment provider tells a shop's server once a prepay is paid. */
    public synchronized boolean notifyPaid(String tradeNo) {
        Runnable apply = prepays.remove(tradeNo);
        if (apply != null) {
            apply.run();
        }
        return apply != null;
    }

    /** The day the server takes as today; null for the machine's date. */
    public synchronized void setToday(LocalDate day) {
        today = day;
    }

    /** What the release side of the server does: the version offered to the app, forced or not. */
    public synchronized void release(String version, boolean forced) {
        JsonObject offered = catalog.getAsJsonObject("version");
        offered.addProperty("version", version);
        offered.addProperty("status", forced ? "1" : "0");
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    private LocalDate today() {
        return today != null ? today : LocalDate.now();
    }

    byte[] apk() {
        // The version check's download_url leads to these fixed text bytes, not to an Android
        // package file as a real update download would.
        return "stand-in apk".getBytes(StandardCharsets.UTF_8);
    }

    private String nextId() {
        return String.valueOf(++sequence);
    }

    // ---- the paths ----

    synchronized Object call(String path, Request r) {
        switch (path) {
            case "app/V1/user/getValidCode": return ok(sendCode(r));
            case "app/V1/user/confirmValidCode": return ok(signIn(r));
            case "app/V1/user/userInfo": return ok(userInfo(user(r)));
            case "app/V1/User/checkToken": return ok(usersByToken.containsKey(r.get("token")) ? TOKEN_VALID : TOKEN_INVALID);
            case "app/V1/User/editUserInfo": return ok(editUser(r));
            case "app/V1/User/feedback": return ok(feedback(r));
            case "app/V1/User/manageSendAddr": return ok(user(r).addresses);
            case "app/V1/User/delSendAddr": return ok(deleteAddress(r));
            case "app/V1/User/addSendAddr": return ok(saveAddress(r, null));
            case "app/V1/User/editSendAddr": return ok(Integer.valueOf(saveAddress(r, r.need("id"))));
            case "app/V1/User/getCityList": return ok(hotCities());
            case "app/V1/User/getCityCode": return ok(nearestCity(r));
            case "app/V1/Goods/goodsList": return ok(homeGoods(r));
            case "app/V1/Goods/category": return ok(page(categoryGoods(r.need("cate_id")), r));
            case "app/V1/Goods/detail": return ok(goodsDetail(r.need("goods_id")));
            case "app/V1/Goods/companyHome": return ok(companyHome(r));
            case "app/V1/Goods/addMyBox": return ok(addBox(r, false));
            case "app/V1/Goods/updateMyBox": return ok(addBox(r, true));
            case "app/V1/Goods/subMyBox": return ok(reduceBox(r));
            case "app/V1/Goods/emptyMyBox": user(r).cart.clear(); return ok("购物车已清空");
            case "app/V1/Goods/countMyBox": return ok(countBox(user(r)));
            case "app/V1/Order/orderInfo": return ok(orderInfo(r));
            case "app/V2/Order/subOrder": return submitOrder(r);
            case "app/V1/Order/gotoPay": return gotoPay(r);
            case "app/V1/Order/manageOrder": return ok(orderList(r));
            case "app/V1/Order/cancelOrder": return ok(cancelOrder(r));
            case "app/V1/Order/orderDetail": return ok(orderDetail(order(r)));
            case "app/V1/Order/changeOrder": return r.get("payment") == null ? ok(changeDetail(r)) : submitChange(r);
            case "app/V1/Calendar/getMonth": return ok(month(r));
            case "app/V1/Calendar/getOrderDetailByDate": return ok(dayOrders(r));
            case "app/V1/Calendar/pauseSend": return ok(pause(r));
            case "app/V1/Goods/comment": return ok(commentForm(r));
            case "app/V1/Goods/addComment": return ok(addComment(r));
            case "app/V1/Goods/goodsCommentList": return ok(page(goodsComments(r.need("id")), r));
            case "app/V1/User/couponList": return ok(couponList(user(r)));
            case "app/V1/User/confirmExchangeCode": return ok(exchange(r));
            case "app/V1/User/message": return ok(messageHome(user(r)));
            case "app/V1/User/messageActivity": return ok(messages(user(r), "activity"));
            case "app/V1/User/messageSystem": return ok(messages(user(r), "system"));
            case "app/V1/User/countMessageNum": return ok(messageCount(user(r)));
            case "app/V1/User/messageDetail": return ok(readMessage(r));
            case "app/V1/User/wallet": return ok(money(user(r).wallet));
            case "app/V1/User/checkVersion": return ok(version(r));
            // A payment is confirmed from nothing but an out_trade_no, with no signature or
            // amount. WeChat Pay and Alipay notifications carry a signature that the shop's server
            // checks before it trusts them.
            case "pay/notify": return ok(notifyPaid(r.need("out_trade_no")) ? "success" : "unknown trade");
            default: throw new NotFound();
        }
    }

    private static Object ok(Object data) {
        return StubServer.envelope(StubServer.SUCCESS, "", data);
    }

    private static Map<String, Object> raw(int status, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(StubServer.CODE, status);
        map.put(StubServer.DATA, data);
        return map;
    }

    // ---- users ----

    private User user(Request r) {
        User user = usersByToken.get(r.get("token"));
        if (user == null) {
            throw new Fail(401, "token失效");
        }
        return user;
    }

    private String sendCode(Request r) {
        String phone = r.need("phone_number");
        if (!phone.matches("^1\\d{10}$")) {
            throw new Fail(400, "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
        return "验证码已发送";
    }

    private String signIn(Request r) {
        String phone = r.need("phone_number");
        String code = r.need("code");
        if (!code.equals(codes.get(phone))) {
            throw new Fail(400, "验证码错误");
        }
        codes.remove(phone);
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.id = nextId();
            user.phone = phone;
            user.nickname = "用户" + phone.substring(phone.length() - 4);
            JsonObject welcome = catalog.getAsJsonObject("welcome");
            user.wallet = new BigDecimal(welcome.get("wallet").getAsString());
            // The welcome coupons are a promotion: users who join after it ends get none.
            if (!today().isAfter(LocalDate.parse(welcome.get("until").getAsString()))) {
                for (JsonElement id : welcome.getAsJsonArray("coupons")) {
                    user.coupons.add(coupon(id.getAsString()));
                }
            }
            usersByPhone.put(phone, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return token;
    }

    private Map<String, Object> userInfo(User user) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", user.id);
        map.put("nickname", user.nickname);
        map.put("phone_number", user.phone);
        map.put("sex", user.sex);
        map.put("face", user.face);
        return map;
    }

    private String editUser(Request r) {
        User user = user(r);
        String nickname = r.get("nickname");
        if (nickname == null || nickname.trim().isEmpty()) {
            throw new Fail(400, "昵称不能为空");
        }
        user.nickname = nickname;
        user.sex = r.get("sex") == null ? user.sex : r.get("sex");
        if ("1".equals(r.get("face")) && r.files.containsKey("image")) {
            user.face = "upload/face_" + user.id + "_" + r.files.get("image").length + ".jpg";
        }
        return "修改成功";
    }

    private String feedback(Request r) {
        String content = r.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(400, "反馈内容不能为空");
        }
        feedback.add(content + (r.get("phone") == null ? "" : " / " + r.get("phone")));
        return "感谢反馈";
    }

    // ---- addresses and cities ----

    private JsonObject cityById(String id) {
        for (JsonElement city : catalog.getAsJsonArray("cities")) {
            if (city.getAsJsonObject().get("area_id").getAsString().equals(id)) {
                return city.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, Object> area(JsonObject city) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("areaId", city.get("area_id").getAsString());
        map.put("areaName", city.get("area_name").getAsString());
        map.put("letter", city.get("letter").getAsString());
        return map;
    }

    private List<Map<String, Object>> hotCities() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement city : catalog.getAsJsonArray("cities")) {
            if (city.getAsJsonObject().get("hot").getAsBoolean()) {
                list.add(area(city.getAsJsonObject()));
            }
        }
        return list;
    }

    private Map<String, Object> nearestCity(Request r) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.need("Latitude"));
            lng = Double.parseDouble(r.need("Longitude"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "定位信息错误");
        }
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : catalog.getAsJsonArray("cities")) {
            JsonObject city = element.getAsJsonObject();
            double distance = Math.pow(city.get("lat").getAsDouble() - lat, 2) + Math.pow(city.get("lng").getAsDouble() - lng, 2);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = city;
            }
        }
        return area(best);
    }

    private String saveAddress(Request r, String id) {
        User user = user(r);
        String contact = r.get("contact_user");
        String mobile = r.get("mobile");
        String street = r.get("street");
        String[] area = r.need("area").split(",");
        if (contact == null || contact.trim().isEmpty()) {
            throw new Fail(400, "请填写收货人");
        }
        if (mobile == null || !mobile.matches("^1\\d{10}$")) {
            throw new Fail(400, "手机号码格式不正确");
        }
        if (street == null || street.trim().isEmpty()) {
            throw new Fail(400, "请填写详细地址");
        }
        if (area.length != 3) {
            throw new Fail(400, "请选择所在地区");
        }
        Map<String, Object> address = id == null ? new LinkedHashMap<String, Object>() : address(user, id);
        if (id == null) {
            address.put("id", nextId());
            user.addresses.add(address);
        }
        JsonObject city = cityById(area[1]);
        address.put("contact_user", contact);
        address.put("phone_number", mobile);
        address.put("province_id", area[0]);
        address.put("city_id", area[1]);
        address.put("area_id", area[2]);
        address.put("street_addr", street);
        address.put("area_name", city == null ? "" : city.get("area_name").getAsString());
        boolean isDefault = "1".equals(r.get("is_default")) || user.addresses.size() == 1;
        if (isDefault) {
            for (Map<String, Object> other : user.addresses) {
                other.put("is_default", "0");
            }
        }
        address.put("is_default", isDefault ? "1" : String.valueOf(address.getOrDefault("is_default", "0")));
        if (r.get("is_milkbox") != null) {
            address.put("is_milkbox", r.get("is_milkbox"));
        }
        return id == null ? String.valueOf(address.get("id")) : "1";
    }

    private Map<String, Object> address(User user, String id) {
        for (Map<String, Object> address : user.addresses) {
            if (address.get("id").equals(id)) {
                return address;
            }
        }
        throw new Fail(404, "地址不存在");
    }

    private String deleteAddress(Request r) {
        User user = user(r);
        Map<String, Object> address = address(user, r.need("addr_id"));
        user.addresses.remove(address);
        if ("1".equals(address.get("is_default")) && !user.addresses.isEmpty()) {
            user.addresses.get(0).put("is_default", "1");
        }
        return "删除成功";
    }

    // ---- goods ----

    private JsonObject goodsById(String id) {
        for (JsonElement goods : catalog.getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("id").getAsString().equals(id)) {
                return goods.getAsJsonObject();
            }
        }
        throw new Fail(404, "商品不存在");
    }

    private JsonObject company(String id) {
        for (JsonElement company : catalog.getAsJsonArray("companies")) {
            if (company.getAsJsonObject().get("id").getAsString().equals(id)) {
                return company.getAsJsonObject();
            }
        }
        throw new Fail(404, "商家不存在");
    }

    /** A goods item as the app's Goods bean reads it (its "company" is the delivery rules). */
    private JsonObject goods(JsonObject source) {
        JsonObject goods = copy(source);
        goods.remove("cate_ids");
        JsonObject deliver = new JsonObject();
        deliver.addProperty("deliver_period", 1);
        deliver.add("chose_type_arr", source.get("chose_type_arr"));
        deliver.add("deliver_slot_arr", source.get("deliver_slot_arr"));
        deliver.addProperty("deliver_slot_confirm", "1");
        deliver.addProperty("deliver_rule", 0);
        deliver.addProperty("deliver_week", 0);
        deliver.addProperty("before_week", 0);
        goods.add("company", deliver);
        goods.addProperty("company_name", company(source.get("company_id").getAsString()).get("company_name").getAsString());
        JsonArray pics = new JsonArray();
        JsonObject pic = new JsonObject();
        pic.addProperty("good_pic", source.get("cover_pic").getAsString());
        pics.add(pic);
        goods.add("pic", pics);
        goods.add("tag", tags(source.get("id").getAsString()));
        return goods;
    }

    /** The comment tags given to a goods item, with how often. */
    private JsonArray tags(String goodsId) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> comment : comments) {
            if (comment.get("goods_id").equals(goodsId)) {
                for (Object tag : (List<?>) comment.get("tag_names")) {
                    counts.merge((String) tag, 1, Integer::sum);
                }
            }
        }
        JsonArray array = new JsonArray();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tag_name", entry.getKey());
            tag.addProperty("tag_num", entry.getValue());
            array.add(tag);
        }
        return array;
    }

    private boolean inCity(JsonObject item, String cityId) {
        if (item.get("area_type").getAsInt() == 2) {
            return true;
        }
        if (item.has("cities")) {
            for (JsonElement city : item.getAsJsonArray("cities")) {
                if (city.getAsString().equals(cityId)) {
                    return true;
                }
            }
            return false;
        }
        return item.get("area_id").getAsString().equals(cityId);
    }

    /** A subject with the number of its goods, as Goods/category lists them (in all cities). */
    private JsonObject category(JsonObject source) {
        JsonObject category = copy(source);
        category.remove("cities");
        category.addProperty("type_num", categoryGoods(source.get("id").getAsString()).size());
        JsonObject company = company(source.get("company_id").getAsString());
        JsonObject summary = new JsonObject();
        summary.add("company_name", company.get("company_name"));
        summary.add("logo_pic", company.get("logo_pic"));
        summary.addProperty("area_name", source.get("area_type").getAsInt() == 2 ? "全国" : "本地");
        category.add("company", summary);
        return category;
    }

    private static JsonObject copy(JsonObject source) {
        return new JsonParser().parse(source.toString()).getAsJsonObject();
    }

    private static <T> List<T> page(List<T> all, Request r) {
        int limit = Math.max(1, r.number("limit", 10));
        int index = Math.max(1, r.number("index", 1));
        int from = Math.min(all.size(), (index - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private Map<String, Object> homeGoods(Request r) {
        String cityId = r.need("city_id");
        List<Object> goods = new ArrayList<>();
        for (JsonElement item : catalog.getAsJsonArray("goods")) {
            if (inCity(item.getAsJsonObject(), cityId)) {
                goods.add(goods(item.getAsJsonObject()));
            }
        }
        List<Object> subjects = new ArrayList<>();
        for (JsonElement item : catalog.getAsJsonArray("categories")) {
            if (inCity(item.getAsJsonObject(), cityId)) {
                subjects.add(category(item.getAsJsonObject()));
            }
        }
        List<Object> banners = new ArrayList<>();
        for (JsonElement item : catalog.getAsJsonArray("banners")) {
            if (inCity(item.getAsJsonObject(), cityId)) {
                JsonObject banner = copy(item.getAsJsonObject());
                banner.remove("cities");
                banners.add(banner);
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("banner", banners);
        map.put("subject", subjects);
        map.put("goods", page(goods, r));
        return map;
    }

    private List<Object> categoryGoods(String categoryId) {
        List<Object> goods = new ArrayList<>();
        for (JsonElement item : catalog.getAsJsonArray("goods")) {
            for (JsonElement id : item.getAsJsonObject().getAsJsonArray("cate_ids")) {
                if (id.getAsString().equals(categoryId)) {
                    goods.add(goods(item.getAsJsonObject()));
                }
            }
        }
        return goods;
    }

    private Map<String, Object> companyHome(Request r) {
        String id = r.need("id");
        JsonObject company = company(id);
        List<Object> goods = new ArrayList<>();
        for (JsonElement item : catalog.getAsJsonArray("goods")) {
            if (item.getAsJsonObject().get("company_id").getAsString().equals(id)) {
                goods.add(goods(item.getAsJsonObject()));
            }
        }
        List<Object> subjects = new ArrayList<>();
        for (JsonElement item : catalog.getAsJsonArray("categories")) {
            if (item.getAsJsonObject().get("company_id").getAsString().equals(id)) {
                subjects.add(category(item.getAsJsonObject()));
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("company", company);
        map.put("subject", subjects);
        map.put("goods", page(goods, r));
        return map;
    }

    private JsonObject goodsDetail(String id) {
        JsonObject source = goodsById(id);
        JsonObject detail = goods(source);
        detail.add("company", company(source.get("company_id").getAsString()));
        List<Map<String, Object>> list = goodsComments(id);
        detail.addProperty("comment_num", list.size());
        int good = 0;
        for (Map<String, Object> comment : list) {
            good += (Integer) comment.get("star_score") >= 4 ? 1 : 0;
        }
        double rate = list.isEmpty() ? 100 : 100.0 * good / list.size();
        detail.addProperty("comment_rate", rate);
        detail.addProperty("comment_rate_", (int) rate);
        if (list.isEmpty()) {
            detail.add("comment", null);
        } else {
            Map<String, Object> last = list.get(0);
            JsonObject comment = new JsonObject();
            comment.addProperty("content", (String) last.get("content"));
            comment.addProperty("create_time", (String) last.get("create_time"));
            comment.addProperty("nickname", (String) last.get("nickname"));
            comment.addProperty("face", (String) ((Map<?, ?>) last.get("user")).get("face"));
            comment.addProperty("star_score", (Integer) last.get("star_score"));
            detail.add("comment", comment);
        }
        return detail;
    }

    // ---- the cart ----

    private LocalDate date(Request r, String key) {
        try {
            return LocalDate.parse(r.need(key));
        } catch (java.time.format.DateTimeParseException e) {
            throw new Fail(400, "日期格式错误");
        }
    }

    private Box box(User user, String goodsId) {
        for (Box box : user.cart) {
            if (box.goodsId.equals(goodsId)) {
                return box;
            }
        }
        return null;
    }

    private String addBox(Request r, boolean replace) {
        User user = user(r);
        JsonObject goods = goodsById(r.need("goods_id"));
        int num = r.number("goods_num", 1);
        LocalDate start = date(r, "s_time");
        LocalDate end = date(r, "e_time");
        int frequency = r.number("chose_type", 0);
        if (num < 1) {
            throw new Fail(400, "数量错误");
        }
        if (start.isBefore(today().plusDays(1)) || end.isBefore(start)) {
            throw new Fail(400, "配送日期错误");
        }
        if (Plans.days(frequency, start, end).isEmpty()) {
            throw new Fail(400, "所选时间内没有配送日");
        }
        Box box = box(user, goods.get("id").getAsString());
        if (box == null) {
            box = new Box();
            box.id = nextId();
            box.goodsId = goods.get("id").getAsString();
            user.cart.add(box);
        } else if (!replace) {
            num += box.num;
        }
        box.num = num;
        box.start = start;
        box.end = end;
        box.frequency = frequency;
        box.slot = r.number("chose_time", 1);
        return box.id;
    }

    private String reduceBox(Request r) {
        User user = user(r);
        Box box = box(user, r.need("goods_id"));
        if (box == null) {
            throw new Fail(404, "购物车中没有该商品");
        }
        box.num -= r.number("goods_num", 1);
        if (box.num <= 0) {
            user.cart.remove(box);
        }
        return "ok";
    }

    private Map<String, Object> countBox(User user) {
        List<Object> goods = new ArrayList<>();
        for (Box box : user.cart) {
            goods.add(goods(goodsById(box.goodsId)));
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("count", user.cart.size());
        map.put("goods", goods);
        return map;
    }

    private static BigDecimal price(JsonObject goods) {
        return new BigDecimal(goods.get("price").getAsString());
    }

    private BigDecimal boxTotal(Box box) {
        return price(goodsById(box.goodsId)).multiply(BigDecimal.valueOf((long) box.dayCount() * box.num));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private Map<String, Object> userBox(Box box, LocalDate from) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", box.id);
        map.put("goods_id", box.goodsId);
        map.put("goods", goods(goodsById(box.goodsId)));
        map.put("num_count", box.num);
        map.put("chose_type_id", box.frequency);
        map.put("day_count", box.dayCount());
        map.put("start_deliver_date", box.start.toString());
        map.put("end_deliver_date", box.end.toString());
        map.put("deliver_slot", box.slot);
        map.put("rest_days", restDays(box, from));
        map.put("able_change", 1);
        map.put("message", "");
        return map;
    }

    private int restDays(Box box, LocalDate from) {
        int rest = 0;
        for (LocalDate day : box.days.isEmpty() ? Plans.days(box.frequency, box.start, box.end) : box.days) {
            rest += !day.isBefore(from) && !box.paused.contains(day) ? 1 : 0;
        }
        return rest;
    }

    // ---- coupons ----

    private Map<String, Object> coupon(String templateId) {
        for (JsonElement element : catalog.getAsJsonArray("coupons")) {
            JsonObject template = element.getAsJsonObject();
            if (template.get("id").getAsString().equals(templateId)) {
                Map<String, Object> coupon = gson.fromJson(template, LinkedHashMap.class);
                coupon.remove("valid_days");
                coupon.put("id", templateId + "-" + nextId());
                coupon.put("coupon_type", template.get("coupon_type").getAsInt());
                coupon.put("remit_coupon_unit", template.get("remit_coupon_unit").getAsInt());
                coupon.put("valid_begin_time", today().toString());
                coupon.put("valid_finish_time", today().plusDays(template.get("valid_days").getAsInt()).toString());
                coupon.put("state", "able");
                return coupon;
            }
        }
        throw new Fail(404, "优惠券不存在");
    }

    private List<Map<String, Object>> coupons(User user, String state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> coupon : user.coupons) {
            boolean expired = LocalDate.parse((String) coupon.get("valid_finish_time")).isBefore(today());
            String actual = "able".equals(coupon.get("state")) && expired ? "expire" : (String) coupon.get("state");
            if (actual.equals(state)) {
                Map<String, Object> copy = new LinkedHashMap<>(coupon);
                copy.remove("state");
                list.add(copy);
            }
        }
        return list;
    }

    private Map<String, Object> couponList(User user) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("coupon_able", coupons(user, "able"));
        map.put("coupon_used", coupons(user, "used"));
        map.put("coupon_expire", coupons(user, "expire"));
        return map;
    }

    private String exchange(Request r) {
        User user = user(r);
        String code = r.need("ex_code").trim().toUpperCase();
        JsonObject codes = catalog.getAsJsonObject("exchange_codes");
        if (!codes.has(code)) {
            throw new Fail(400, "兑换码无效");
        }
        if (!user.usedCodes.add(code)) {
            throw new Fail(400, "兑换码已使用");
        }
        user.coupons.add(coupon(codes.get(code).getAsString()));
        return "兑换成功";
    }

    private static BigDecimal discount(Map<String, Object> coupon, BigDecimal price) {
        if (coupon == null || price.compareTo(new BigDecimal((String) coupon.get("coupon_limit"))) < 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal value = new BigDecimal((String) coupon.get("coupon_type_num"));
        if ((Integer) coupon.get("coupon_type") == 2) {
            return price.subtract(price.multiply(value).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP));
        }
        return value.min(price);
    }

    private Map<String, Object> usableCoupon(User user, String id, BigDecimal price) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (Map<String, Object> coupon : coupons(user, "able")) {
            if (coupon.get("id").equals(id)) {
                if (discount(coupon, price).signum() == 0) {
                    throw new Fail(400, "该优惠券不满足使用条件");
                }
                return coupon;
            }
        }
        throw new Fail(400, "优惠券不可用");
    }

    // ---- orders ----

    private List<Box> selected(User user, Request r) {
        if ("1".equals(r.get("check_all"))) {
            return new ArrayList<>(user.cart);
        }
        List<Box> boxes = new ArrayList<>();
        for (String goodsId : r.list("goods[]")) {
            Box box = box(user, goodsId);
            if (box != null) {
                boxes.add(box);
            }
        }
        return boxes;
    }

    private Map<String, Object> chosenAddress(User user, String id) {
        if (id != null && !id.isEmpty()) {
            return address(user, id);
        }
        for (Map<String, Object> address : user.addresses) {
            if ("1".equals(address.get("is_default"))) {
                return address;
            }
        }
        return null;
    }

    private Map<String, Object> orderInfo(Request r) {
        User user = user(r);
        if (user.cart.isEmpty()) {
            return null;
        }
        BigDecimal price = BigDecimal.ZERO;
        for (Box box : selected(user, r)) {
            price = price.add(boxTotal(box));
        }
        BigDecimal discount = discount(usableCoupon(user, r.get("coupon_id"), price), price);
        List<Map<String, Object>> usable = new ArrayList<>();
        for (Map<String, Object> coupon : coupons(user, "able")) {
            if (discount(coupon, price).signum() > 0) {
                usable.add(coupon);
            }
        }
        List<Object> boxes = new ArrayList<>();
        for (Box box : user.cart) {
            boxes.add(userBox(box, box.start));
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("address", chosenAddress(user, r.get("addr_id")));
        map.put("userBox", boxes);
        map.put("couponList", usable);
        map.put("price", money(price));
        map.put("discount", money(discount));
        map.put("real_price", money(price.subtract(discount)));
        return map;
    }

    private Object submitOrder(Request r) {
        User user = user(r);
        List<Box> boxes = selected(user, r);
        Map<String, Object> address = chosenAddress(user, r.get("addr_id"));
        if (boxes.isEmpty() || address == null) {
            return raw(0, null);
        }
        for (Box box : boxes) {
            JsonObject goods = goodsById(box.goodsId);
            if (!inCity(goods, String.valueOf(address.get("city_id")))) {
                Map<String, Object> data = new LinkedHashMap<>();
                JsonObject city = cityById(goods.get("area_id").getAsString());
                data.put("area_name", city == null ? goods.get("area_id").getAsString() : city.get("area_name").getAsString());
                return raw(3, data);
            }
        }
        BigDecimal price = BigDecimal.ZERO;
        for (Box box : boxes) {
            price = price.add(boxTotal(box));
        }
        Map<String, Object> coupon = usableCoupon(user, r.get("coupon_id"), price);
        Order order = new Order();
        order.id = nextId();
        order.code = LocalDate.now().toString().replace("-", "") + order.id;
        order.user = user;
        order.created = LocalDateTime.now();
        order.address = new LinkedHashMap<>(address);
        order.total = price;
        order.coupon = discount(coupon, price);
        order.actual = price.subtract(order.coupon);
        for (Box box : boxes) {
            box.days = Plans.days(box.frequency, box.start, box.end);
            order.boxes.add(box);
            user.cart.remove(box);
        }
        if (coupon != null) {
            for (Map<String, Object> own : user.coupons) {
                if (own.get("id").equals(coupon.get("id"))) {
                    own.put("state", "used");
                }
            }
        }
        boolean needPay = order.actual.signum() > 0;
        if (!needPay) {
            order.status = "3";
        }
        orders.put(order.id, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", order.id);
        data.put("needPay", needPay);
        return raw(1, data);
    }

    private Order order(Request r) {
        User user = user(r);
        Order order = orders.get(r.need("order_id"));
        if (order == null || order.user != user) {
            throw new Fail(404, "订单不存在");
        }
        expire(order);
        return order;
    }

    private void expire(Order order) {
        if ("1".equals(order.status) && order.created.plusMinutes(UNPAID_MINUTES).isBefore(LocalDateTime.now())) {
            order.status = "7";
        }
    }

    /** A prepay for WeChat Pay ("2") or Alipay ("3"); the provider reports payment to pay/notify. */
    private Object prepay(String payment, String tradeNo, BigDecimal amount, Runnable onPaid) {
        prepays.put(tradeNo, onPaid);
        if ("2".equals(payment)) {
            Map<String, Object> req = new LinkedHashMap<>();
            // The fields have the shape of a WeChat Pay app payment request. The app id and
            // partner id are fixed texts, and the sign is the hex String.hashCode of trade number
            // plus amount, not a signature that WeChat Pay makes with the merchant's key.
            req.put("appid", "wx-stand-in");
            req.put("partnerid", "1000000001");
            req.put("prepayid", "prepay-" + tradeNo);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", Integer.toHexString((tradeNo + amount).hashCode()));
            return req;
        }
        // Alipay's app payment order string carries app_id, biz_content and a sign. This one has
        // only the trade number, the amount and a subject, and it is not signed.
        return "out_trade_no=" + tradeNo + "&total_amount=" + money(amount) + "&subject=order";
    }

    private Object gotoPay(Request r) {
        final Order order = order(r);
        String payment = r.need("payment");
        if (!"1".equals(order.status) || !("2".equals(payment) || "3".equals(payment))) {
            return raw(0, null);
        }
        order.payment = payment;
        return raw(1, prepay(payment, order.id, order.actual, new Runnable() {
            @Override
            public void run() {
                if ("1".equals(order.status)) {
                    order.status = "3";
                }
            }
        }));
    }

    private void finish(Order order) {
        if ("3".equals(order.status)) {
            for (Box box : order.boxes) {
                if (restDays(box, today()) > 0) {
                    return;
                }
            }
            order.status = "4";
        }
    }

    private Map<String, Object> orderJson(Order order) {
        expire(order);
        finish(order);
        List<Object> goods = new ArrayList<>();
        for (Box box : order.boxes) {
            goods.add(goods(goodsById(box.goodsId)));
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", order.id);
        map.put("order_status", order.status);
        map.put("create_time", order.created.format(TIME));
        map.put("order_code", order.code);
        map.put("order_name", goodsById(order.boxes.get(0).goodsId).get("goods_name").getAsString());
        map.put("count", order.boxes.size());
        map.put("actual_price", money(order.actual));
        map.put("total_price", money(order.total));
        map.put("coupon_amount", money(order.coupon));
        map.put("payment", order.payment);
        map.put("goods", goods);
        return map;
    }

    private List<Object> orderList(Request r) {
        User user = user(r);
        String type = r.need("order_type");
        List<Object> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.user != user) {
                continue;
            }
            Map<String, Object> json = orderJson(order);
            String status = order.status;
            String tab = "1".equals(status) ? "1" : "2".equals(status) || "3".equals(status) ? "2" : "3";
            if (tab.equals(type)) {
                list.add(0, json);
            }
        }
        return list;
    }

    private String cancelOrder(Request r) {
        Order order = order(r);
        if (!"1".equals(order.status)) {
            throw new Fail(400, "该订单不能取消");
        }
        order.status = "7";
        prepays.remove(order.id);
        return "订单已取消";
    }

    private Map<String, Object> orderDetail(Order order) {
        List<Object> goods = new ArrayList<>();
        for (Box box : order.boxes) {
            JsonObject item = goodsById(box.goodsId);
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("cover_pic", item.get("cover_pic").getAsString());
            line.put("goods_name", item.get("goods_name").getAsString());
            line.put("capacity_num", item.get("capacity_num").getAsString());
            line.put("capacity_unit", item.get("capacity_unit").getAsString());
            line.put("unit_price", item.get("price").getAsString());
            line.put("day_count", box.dayCount());
            line.put("num_count", box.num);
            line.put("deliver_start_date", box.start.toString());
            line.put("deliver_end_date", box.end.toString());
            line.put("chose_type_name", frequencyName(box.frequency));
            goods.add(line);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("order", orderJson(order));
        map.put("address", order.address);
        map.put("goodsList", goods);
        map.put("nav_title", "1".equals(order.status) ? "待付款" : "订单详情");
        return map;
    }

    private static String frequencyName(int code) {
        switch (code) {
            case 1: return "天天送";
            case 2: return "工作日送";
            case 3: return "隔日送";
            case 5: return "周末送";
            case 6: return "三日送";
            case 7: return "一日送";
            case 8: return "一周送";
            default: return "未知配送方案";
        }
    }

    // ---- the delivery calendar ----

    private List<Order> running(User user) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.user == user && ("3".equals(order.status) || "2".equals(order.status) || "4".equals(order.status) || "5".equals(order.status))) {
                list.add(order);
            }
        }
        return list;
    }

    private int dayStatus(Box box, LocalDate day) {
        if (box.paused.contains(day)) {
            return 2;
        }
        return day.isBefore(today()) ? 1 : 0;
    }

    private List<Object> month(Request r) {
        User user = user(r);
        String text = r.need("currentMonth");
        LocalDate first;
        try {
            first = LocalDate.parse(text.length() >= 10 ? text.substring(0, 10) : text.substring(0, 7) + "-01").withDayOfMonth(1);
        } catch (RuntimeException e) {
            throw new Fail(400, "月份格式错误");
        }
        Map<LocalDate, Integer> states = new java.util.TreeMap<>();
        for (Order order : running(user)) {
            for (Box box : order.boxes) {
                for (LocalDate day : box.days) {
                    if (day.getYear() == first.getYear() && day.getMonth() == first.getMonth()) {
                        int status = dayStatus(box, day);
                        states.merge(day, status, (a, b) -> a == 0 || b == 0 ? 0 : Math.min(a, b));
                    }
                }
                for (LocalDate day : box.paused) {
                    if (day.getYear() == first.getYear() && day.getMonth() == first.getMonth()) {
                        states.putIfAbsent(day, 2);
                    }
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<LocalDate, Integer> entry : states.entrySet()) {
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("deliver_date", entry.getKey().toString());
            state.put("deliver_status", entry.getValue());
            list.add(state);
        }
        return list;
    }

    private int ableChange(Order order) {
        if (order.changePending) {
            return 2;
        }
        if (order.changes >= catalog.get("max_changes").getAsInt()) {
            return 3;
        }
        return "3".equals(order.status) ? 1 : 0;
    }

    private List<Object> dayOrders(Request r) {
        User user = user(r);
        LocalDate day = date(r, "currentDate");
        List<Object> list = new ArrayList<>();
        for (Order order : running(user)) {
            List<Object> goods = new ArrayList<>();
            for (Box box : order.boxes) {
                if (box.days.contains(day) || box.paused.contains(day)) {
                    JsonObject item = goodsById(box.goodsId);
                    Map<String, Object> line = new LinkedHashMap<>();
                    line.put("detail_id", box.id + "_" + day);
                    line.put("deliver_status", dayStatus(box, day));
                    line.put("unit_price", item.get("price").getAsString());
                    line.put("num_count", String.valueOf(box.num));
                    line.put("cover_pic", item.get("cover_pic").getAsString());
                    line.put("goods_name", item.get("goods_name").getAsString());
                    line.put("capacity_num", item.get("capacity_num").getAsString());
                    line.put("capacity_unit", item.get("capacity_unit").getAsString());
                    goods.add(line);
                }
            }
            if (goods.isEmpty()) {
                continue;
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", order.id);
            map.put("order_code", order.code);
            map.put("start_deliver_date", firstDay(order).toString());
            map.put("end_deliver_date", lastDay(order).toString());
            map.put("is_able_change", ableChange(order));
            map.put("is_checking", order.changePending ? 1 : 0);
            map.put("goods", goods);
            map.put("count", goods.size());
            list.add(map);
        }
        return list;
    }

    private static LocalDate firstDay(Order order) {
        LocalDate first = null;
        for (Box box : order.boxes) {
            for (LocalDate day : box.days) {
                first = first == null || day.isBefore(first) ? day : first;
            }
        }
        return first;
    }

    private static LocalDate lastDay(Order order) {
        LocalDate last = null;
        for (Box box : order.boxes) {
            for (LocalDate day : box.days) {
                last = last == null || day.isAfter(last) ? day : last;
            }
        }
        return last;
    }

    private String pause(Request r) {
        User user = user(r);
        String detail = r.need("detail_id");
        int cut = detail.lastIndexOf('_');
        if (cut < 0) {
            throw new Fail(400, "配送记录不存在");
        }
        String boxId = detail.substring(0, cut);
        LocalDate day = LocalDate.parse(detail.substring(cut + 1));
        for (Order order : running(user)) {
            for (Box box : order.boxes) {
                if (!box.id.equals(boxId) || !box.days.contains(day)) {
                    continue;
                }
                int before = goodsById(box.goodsId).get("pause_before_days").getAsInt();
                if (day.isBefore(today().plusDays(before))) {
                    throw new Fail(400, "需提前" + before + "天暂停配送");
                }
                LocalDate last = box.days.get(box.days.size() - 1);
                LocalDate shifted = Plans.nextAfter(box.frequency, box.start, last);
                if (!"1".equals(r.get("do_post"))) {
                    return "暂停" + day + "的配送后，本次配送将顺延至" + shifted + "，确定暂停吗？";
                }
                box.days.remove(day);
                box.paused.add(day);
                box.days.add(shifted);
                box.end = shifted;
                return shifted.toString();
            }
        }
        throw new Fail(404, "配送记录不存在");
    }

    // ---- changing an order's delivery ----

    private Map<String, Object> changeDetail(Request r) {
        Order order = order(r);
        LocalDate from = date(r, "Ymd_current");
        if (ableChange(order) != 1) {
            throw new Fail(400, "该订单暂不能调整");
        }
        BigDecimal rest = BigDecimal.ZERO;
        List<Object> goods = new ArrayList<>();
        for (Box box : order.boxes) {
            int restDays = restDays(box, from);
            if (box.replaced && restDays == 0) {
                // its days from this one on are another box's
                continue;
            }
            JsonObject item = goodsById(box.goodsId);
            rest = rest.add(price(item).multiply(BigDecimal.valueOf((long) restDays * box.num)));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id", box.id);
            line.put("goods_id", box.goodsId);
            line.put("goods_name", item.get("goods_name").getAsString());
            line.put("cover_pic", item.get("cover_pic").getAsString());
            line.put("capacity_num", item.get("capacity_num").getAsString());
            line.put("pack_type_name", item.get("pack_type").getAsString());
            line.put("unit_price", item.get("price").getAsString());
            line.put("area_type", item.get("area_type").getAsInt());
            line.put("num_count", box.num);
            line.put("chose_type_id", box.frequency);
            line.put("day_count", box.dayCount());
            line.put("deliver_start_date", box.start.toString());
            line.put("deliver_end_date", box.end.toString());
            line.put("rest_days", restDays);
            line.put("able_change", restDays > 0 ? 1 : 0);
            line.put("message", restDays > 0 ? "" : "该商品已配送完毕");
            goods.add(line);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", order.id);
        map.put("addr", order.address);
        map.put("total_price", order.total.doubleValue());
        map.put("actual_price", money(order.actual));
        map.put("coupon_amount", money(order.coupon));
        map.put("wallet_amount", money(order.user.wallet));
        map.put("coupon_id", "");
        map.put("rest_total_price", rest.doubleValue());
        map.put("orderGoods", goods);
        return map;
    }

    private Object submitChange(Request r) {
        final Order order = order(r);
        final User user = order.user;
        final LocalDate from = date(r, "Ymd_current");
        // A change left unpaid (the payment failed or was cancelled) may be submitted again.
        if (!order.changePending && ableChange(order) != 1) {
            return raw(0, null);
        }
        prepays.keySet().removeIf(k -> k.startsWith(order.id + "-change-"));
        final Map<String, Object> address = address(user, r.need("addr_id"));
        BigDecimal oldRest = BigDecimal.ZERO;
        BigDecimal newRest = BigDecimal.ZERO;
        final Map<Box, Object[]> changes = new LinkedHashMap<>();
        for (String line : r.list("goods[]")) {
            JsonObject json = new JsonParser().parse(line).getAsJsonObject();
            JsonObject old = json.getAsJsonObject("goods_old");
            Box box = null;
            for (Box own : order.boxes) {
                box = own.id.equals(old.get("id").getAsString()) ? own : box;
            }
            if (box == null) {
                throw new Fail(404, "订单商品不存在");
            }
            int restDays = restDays(box, from);
            oldRest = oldRest.add(price(goodsById(box.goodsId)).multiply(BigDecimal.valueOf((long) restDays * box.num)));
            String goodsId = box.goodsId;
            int num = old.get("num_change").getAsInt();
            JsonArray replaced = json.getAsJsonArray("goods_new");
            if (replaced != null && replaced.size() > 0) {
                goodsId = replaced.get(0).getAsJsonObject().get("id").getAsString();
                num = replaced.get(0).getAsJsonObject().get("num_change").getAsInt();
            }
            if (num < 1) {
                throw new Fail(400, "数量错误");
            }
            newRest = newRest.add(price(goodsById(goodsId)).multiply(BigDecimal.valueOf((long) restDays * num)));
            if (restDays > 0 && (!goodsId.equals(box.goodsId) || num != box.num)) {
                changes.put(box, new Object[]{goodsId, num});
            }
        }
        BigDecimal difference = newRest.subtract(oldRest);
        BigDecimal client;
        try {
            client = new BigDecimal(r.need("price_client"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "金额错误");
        }
        if (client.subtract(difference).abs().compareTo(new BigDecimal("0.01")) > 0) {
            throw new Fail(400, "金额已变化，请刷新后重试");
        }
        // The wallet's part is taken with the change: at once when it pays alone, else once the provider reports payment.
        final BigDecimal fromWallet = difference.signum() > 0 && "1".equals(r.get("UseWallet"))
                ? user.wallet.min(difference) : BigDecimal.ZERO;
        Runnable apply = new Runnable() {
            @Override
            public void run() {
                user.wallet = user.wallet.subtract(fromWallet);
                for (Map.Entry<Box, Object[]> change : changes.entrySet()) {
                    Box box = change.getKey();
                    if (box.days.get(0).isBefore(from)) {
                        // The days before the change day keep the box as it was; the days from it get a box of their own.
                        Box rest = new Box();
                        rest.id = nextId();
                        rest.frequency = box.frequency;
                        rest.slot = box.slot;
                        rest.end = box.end;
                        box.days.stream().filter(day -> !day.isBefore(from)).forEach(rest.days::add);
                        box.paused.stream().filter(day -> !day.isBefore(from)).forEach(rest.paused::add);
                        box.days.removeAll(rest.days);
                        box.paused.removeAll(rest.paused);
                        rest.start = rest.days.get(0);
                        box.end = from.minusDays(1);
                        box.replaced = true;
                        order.boxes.add(order.boxes.indexOf(box) + 1, rest);
                        box = rest;
                    }
                    box.goodsId = (String) change.getValue()[0];
                    box.num = (Integer) change.getValue()[1];
                }
                order.address = new LinkedHashMap<>(address);
                order.changes++;
                order.changePending = false;
            }
        };
        Map<String, Object> data = new LinkedHashMap<>();
        BigDecimal toPay = difference.subtract(fromWallet);
        if (toPay.signum() > 0) {
            order.changePending = true;
            String tradeNo = order.id + "-change-" + nextId();
            data.put("business_type", "1");
            data.put("payInfo", prepay(r.need("payment"), tradeNo, toPay, apply));
        } else if (difference.signum() < 0) {
            user.wallet = user.wallet.add(difference.negate());
            apply.run();
            data.put("business_type", "3");
        } else {
            apply.run();
            data.put("business_type", "2");
        }
        data.put("price", money(toPay.signum() > 0 ? toPay : difference.abs()));
        return raw(1, data);
    }

    // ---- comments ----

    private Map<String, Object> commentForm(Request r) {
        Order order = order(r);
        List<Object> goods = new ArrayList<>();
        for (Box box : order.boxes) {
            JsonObject item = goodsById(box.goodsId);
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("goods_name", item.get("goods_name").getAsString());
            line.put("cover_pic", item.get("cover_pic").getAsString());
            goods.add(line);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("tagList", catalog.getAsJsonArray("comment_tags"));
        map.put("orderGoods", goods);
        return map;
    }

    private String addComment(Request r) {
        Order order = order(r);
        finish(order);
        if (!"4".equals(order.status)) {
            throw new Fail(400, "该订单不能评价");
        }
        String text = r.get("text");
        if (text == null || text.trim().isEmpty()) {
            throw new Fail(400, "评价内容不能为空");
        }
        int star = r.number("star", 5);
        if (star < 1 || star > 5) {
            throw new Fail(400, "评分错误");
        }
        List<String> tagNames = new ArrayList<>();
        for (String id : r.list("tags[]")) {
            for (JsonElement tag : catalog.getAsJsonArray("comment_tags")) {
                if (tag.getAsJsonObject().get("tag_id").getAsString().equals(id)) {
                    tagNames.add(tag.getAsJsonObject().get("tag_name").getAsString());
                }
            }
        }
        for (Box box : order.boxes) {
            Map<String, Object> comment = new LinkedHashMap<>();
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("phone_number", order.user.phone.substring(0, 3) + "****" + order.user.phone.substring(7));
            user.put("face", order.user.face);
            List<Object> tags = new ArrayList<>();
            for (String name : tagNames) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("tag_name", name);
                tags.add(tag);
            }
            comment.put("id", nextId());
            comment.put("goods_id", box.goodsId);
            comment.put("star_score", star);
            comment.put("content", text);
            comment.put("create_time", LocalDateTime.now().format(TIME));
            comment.put("nickname", order.user.nickname);
            comment.put("user", user);
            comment.put("tag", tags);
            comment.put("tag_names", tagNames);
            comments.add(0, comment);
        }
        order.status = "5";
        return "评价成功";
    }

    private List<Map<String, Object>> goodsComments(String goodsId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> comment : comments) {
            if (comment.get("goods_id").equals(goodsId)) {
                Map<String, Object> copy = new LinkedHashMap<>(comment);
                copy.remove("tag_names");
                list.add(copy);
            }
        }
        return list;
    }

    // ---- messages, version ----

    private List<Object> messages(User user, String kind) {
        List<Object> list = new ArrayList<>();
        for (JsonElement element : catalog.getAsJsonObject("messages").getAsJsonArray(kind)) {
            JsonObject message = copy(element.getAsJsonObject());
            message.addProperty("message_num", user.readMessages.contains(message.get("id").getAsString()) ? 0 : 1);
            list.add(message);
        }
        return list;
    }

    private int unread(User user, String kind) {
        int count = 0;
        for (JsonElement element : catalog.getAsJsonObject("messages").getAsJsonArray(kind)) {
            count += user.readMessages.contains(element.getAsJsonObject().get("id").getAsString()) ? 0 : 1;
        }
        return count;
    }

    private Map<String, Object> messageHome(User user) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String kind : new String[]{"activity", "system"}) {
            JsonObject latest = (JsonObject) messages(user, kind).get(0);
            latest.addProperty("message_num", unread(user, kind));
            map.put("activity".equals(kind) ? "message_act" : "message_sys", latest);
        }
        return map;
    }

    private Map<String, Object> messageCount(User user) {
        int unpaid = 0;
        for (Order order : orders.values()) {
            expire(order);
            unpaid += order.user == user && "1".equals(order.status) ? 1 : 0;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("count_message", unread(user, "activity") + unread(user, "system"));
        map.put("count_order", unpaid);
        return map;
    }

    private String readMessage(Request r) {
        User user = user(r);
        String id = r.need("id");
        for (String kind : new String[]{"activity", "system"}) {
            for (JsonElement element : catalog.getAsJsonObject("messages").getAsJsonArray(kind)) {
                if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                    user.readMessages.add(id);
                    return element.getAsJsonObject().get("content").getAsString();
                }
            }
        }
        throw new Fail(404, "消息不存在");
    }

    private Map<String, Object> version(Request r) {
        JsonObject version = catalog.getAsJsonObject("version");
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("version", version.get("version").getAsString());
        update.put("status", version.get("status").getAsString());
        update.put("content", version.getAsJsonArray("content"));
        update.put("download_url", r.host + DOWNLOAD_PATH);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("resource", update);
        return map;
    }
}
