package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The endpoints of the API server stand-in (not the product's backend). Every answer is
 * {"errCode":0,"errMsg":...,"body":...}, computed from the request values and the data loaded from
 * the seed; a request that needs a user without a known tokenId answers errCode 7.
 */
class Api {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final Set<String> USER_PATHS = Set.of("/goods/b2b/home", "/message/get/unread_count",
            "/pcs/purchaseCart/selectGoodsNumForCart", "/store/getOffLineStoreByUserId", "/store/getShopMessage",
            "/store/createOffLineShop", "/store/updateOffLineShop", "/baseImg/upLoadPicture", "/pcs/pay/check/password",
            "/store/deposit", "/store/applyClosingShop", "/pcs/pay/balance");

    private static JsonObject db;
    private static int sequence;

    static synchronized void load(File seed) {
        try (Reader reader = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seed, e);
        }
        sequence = 0;
        db.add("orders", new JsonArray());
        db.add("closeApplications", new JsonArray());
    }

    static synchronized JsonElement answer(String path, Map<String, String> p, Map<String, ApiServer.Part> files, String token) {
        JsonObject answer = publicAnswer(path, p);
        if (answer == null && USER_PATHS.contains(path)) {
            JsonObject user = find("users", "tokenId", token);
            answer = user == null ? err(7, "请先登录") : userAnswer(path, p, files, user);
        }
        return answer == null ? null : answer.deepCopy();
    }

    private static JsonObject publicAnswer(String path, Map<String, String> p) {
        if (path.startsWith("/version/queryAppUpdate/")) {
            String osType = path.substring(path.lastIndexOf('/') + 1);
            return ok(list("versions").stream().filter(v -> str(v, "osType").equals(osType))
                    .max(Comparator.comparingInt(v -> v.get("code").getAsInt())).orElse(null));
        }
        switch (path) {
            case "/goods/config_img/launch":
                String now = LocalDateTime.now().format(TIME);
                return ok(array(list("launchAds").stream()
                        .filter(a -> str(a, "startTime").compareTo(now) <= 0 && str(a, "endTime").compareTo(now) >= 0)
                        .sorted(Comparator.comparingInt(a -> a.get("sort").getAsInt()))
                        .collect(Collectors.toList())));
            case "/goods/home/":
                return ok(cHome(p));
            case "/goods/new_goods":
                return ok(newGoods(p));
            case "/goods/home/queryGoodsFlashSaleListByStateAndTime":
                return ok(flashSales(p));
            case "/store/search/goods/querySearchWords":
                return ok(list("searchWords").stream().max(Comparator.comparingInt(w -> w.get("hits").getAsInt()))
                        .map(w -> w.get("word")).orElse(null));
            case "/store/search/shop":
                return shops(p);
            case "/share/getShareMessage":
                return share(p);
            default:
                return null;
        }
    }

    private static JsonObject userAnswer(String path, Map<String, String> p, Map<String, ApiServer.Part> files, JsonObject user) {
        String userId = str(user, "userId");
        JsonObject store = find("stores", "userId", userId);
        switch (path) {
            case "/goods/b2b/home":
                return ok(b2bHome(p));
            case "/message/get/unread_count":
                return ok(new JsonPrimitive(list("messages").stream()
                        .filter(m -> str(m, "userId").equals(userId) && !m.get("read").getAsBoolean()).count()));
            case "/pcs/purchaseCart/selectGoodsNumForCart":
                return ok(obj("goodsNum", list("carts").stream().filter(c -> str(c, "userId").equals(userId))
                        .mapToInt(c -> c.get("num").getAsInt()).sum()));
            case "/store/getOffLineStoreByUserId":
            case "/store/getShopMessage":
                return ok(obj("haveStore", store != null, "storeInfo", storeInfo(store, user)));
            case "/store/createOffLineShop":
                return createStore(p, user, store);
            case "/store/updateOffLineShop":
                if (store == null || !str(store, "storeId").equals(p.get("storeId"))) {
                    return err(1, "店铺不存在");
                }
                return saveStore(p, store, user);
            case "/baseImg/upLoadPicture":
                return upload(files.get("file"));
            case "/pcs/pay/check/password":
                return ok(obj("hasSetting", !str(user, "payPassword").isEmpty()));
            case "/store/deposit":
                return deposit(p, user);
            case "/store/applyClosingShop":
                return applyClosing(p, user, store);
            default:
                JsonObject owner = find("users", "userId", p.get("userId"));
                if (owner == null) {
                    return err(1, "用户不存在");
                }
                return ok(obj("userId", owner.get("userId"), "balance", owner.get("balance")));
        }
    }

    // ---- goods and home pages ----

    /** A goods item with its store's name and type and its image. */
    private static JsonObject goodsView(JsonObject goods) {
        JsonObject view = goods.deepCopy();
        JsonObject store = find("stores", "storeId", str(goods, "storeId"));
        view.addProperty("id", str(goods, "spuId"));
        view.addProperty("storeName", store == null ? "" : str(store, "storeName"));
        view.addProperty("storeType", store == null ? "" : str(store, "storeType"));
        view.addProperty("mainImgUrl", "/img/goods-" + str(goods, "spuId") + ".png");
        view.addProperty("putOnShelves", goods.get("goodsStock").getAsInt() > 0 ? "1" : "0");
        return view;
    }

    private static List<JsonObject> goods(String category, String storeType) {
        return list("goods").stream().map(Api::goodsView)
                .filter(g -> empty(category) || "0".equals(category) || str(g, "categoryOne").equals(category))
                .filter(g -> empty(storeType) || str(g, "storeType").equals(storeType))
                .collect(Collectors.toList());
    }

    private static JsonObject module(int type, List<JsonObject> data) {
        return obj("moduleType", type, "sort", type, "dataList", array(data));
    }

    private static JsonObject homeModel(int page, int size, int total, JsonArray modules) {
        return obj("currentPage", page, "hasMore", page * size < total, "pageModules", modules);
    }

    /** B2B home: banners (6), floor (8) and categories (9) on the first page of all goods; goods (10) paged. */
    private static JsonObject b2bHome(Map<String, String> p) {
        String category = p.get("categoryOne");
        int page = num(p, "page", 1);
        int size = num(p, "size", 10);
        List<JsonObject> goods = goods(category, p.get("storeType"));
        JsonArray modules = new JsonArray();
        if (page == 1 && (empty(category) || "0".equals(category))) {
            modules.add(module(6, list("banners")));
            JsonObject floor = db.getAsJsonObject("floor").deepCopy();
            List<JsonObject> floorGoods = new ArrayList<>();
            for (JsonElement spuId : floor.remove("spuIds").getAsJsonArray()) {
                floorGoods.add(goodsView(find("goods", "spuId", spuId.getAsString())));
            }
            floor.add("goodsList", array(floorGoods));
            modules.add(module(8, List.of(floor)));
            modules.add(module(9, list("categories")));
        }
        modules.add(module(10, page(goods, page, size)));
        return homeModel(page, size, goods.size(), modules);
    }

    /** C-side home: banners (1) and areas (2) on page 1; goods (4) paged. */
    private static JsonObject cHome(Map<String, String> p) {
        int page = num(p, "page", 1);
        int size = num(p, "size", 10);
        List<JsonObject> goods = goods(null, null);
        JsonArray modules = new JsonArray();
        if (page == 1) {
            modules.add(module(1, list("banners")));
            modules.add(module(2, list("areas")));
        }
        modules.add(module(4, page(goods, page, size)));
        return homeModel(page, size, goods.size(), modules);
    }

    private static JsonObject pageResult(List<JsonObject> all, int page, int size) {
        return obj("current", page, "size", size, "total", all.size(), "records", array(page(all, page, size)));
    }

    /** Newest goods first, of one category when categoryId is given. */
    private static JsonObject newGoods(Map<String, String> p) {
        List<JsonObject> goods = goods(p.get("categoryId"), null);
        goods.sort(Comparator.comparing((JsonObject g) -> str(g, "createTime")).reversed());
        return obj("spuPageResult", pageResult(goods, num(p, "page", 1), num(p, "size", 10)));
    }

    /**
     * Flash sales: times are hours from the current hour; state 1 not started, 2 on sale, 3 ended.
     * Filtered by activityState and by begin time within startDate..endDate when given.
     */
    private static JsonObject flashSales(Map<String, String> p) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
        List<JsonObject> sales = new ArrayList<>();
        for (JsonObject sale : list("flashSales")) {
            LocalDateTime begin = hour.plusHours(sale.get("beginHours").getAsLong());
            LocalDateTime end = begin.plusHours(sale.get("hours").getAsLong());
            JsonObject goods = goodsView(find("goods", "spuId", str(sale, "spuId")));
            sales.add(obj("spuId", str(sale, "spuId"), "goodsName", str(goods, "goodsName"),
                    "activityImg", "/img/sale-" + str(sale, "spuId") + ".png", "beginTime", begin.format(TIME),
                    "endTime", end.format(TIME), "state", now.isBefore(begin) ? 1 : now.isBefore(end) ? 2 : 3,
                    "skuAndTypeVO", obj("discountPrice", sale.get("discountPrice"), "giveIntegral", sale.get("giveIntegral"),
                            "vipPrice", sale.get("vipPrice"), "vipGiveIntegral", sale.get("vipGiveIntegral"))));
        }
        sales.sort(Comparator.comparing(s -> str(s, "beginTime")));
        List<JsonObject> slots = new ArrayList<>();
        for (JsonObject sale : sales) {
            if (slots.stream().noneMatch(s -> str(s, "beginTime").equals(str(sale, "beginTime")))) {
                slots.add(obj("beginTime", sale.get("beginTime"), "endTime", sale.get("endTime"),
                        "state", sale.get("state"), "slected", false));
            }
        }
        slots.stream().filter(s -> s.get("state").getAsInt() == 2).findFirst()
                .or(() -> slots.stream().filter(s -> s.get("state").getAsInt() == 1).findFirst())
                .ifPresent(s -> s.addProperty("slected", true));
        String state = p.get("activityState");
        String from = p.get("startDate");
        String to = p.get("endDate");
        List<JsonObject> matching = sales.stream()
                .filter(s -> empty(state) || str(s, "state").equals(state))
                .filter(s -> empty(from) || str(s, "beginTime").compareTo(from) >= 0)
                .filter(s -> empty(to) || str(s, "beginTime").substring(0, Math.min(19, to.length())).compareTo(to) <= 0)
                .collect(Collectors.toList());
        return obj("goodsFlashSaleTimeAndStateVOList", array(slots),
                "saleVOPageResult", pageResult(matching, num(p, "targetPage", 1), num(p, "pageSize", 10)));
    }

    // ---- stores ----

    /** Open stores within km of lat/lon, nearest first, paged, with distance in km. */
    private static JsonObject shops(Map<String, String> p) {
        if (empty(p.get("lat")) || empty(p.get("lon"))) {
            return err(1, "缺少定位信息");
        }
        double lat = Double.parseDouble(p.get("lat"));
        double lon = Double.parseDouble(p.get("lon"));
        double km = empty(p.get("km")) ? 30 : Double.parseDouble(p.get("km"));
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject store : list("stores")) {
            if (store.get("openState").getAsInt() != 1 || !store.has("lat")) {
                continue;
            }
            double distance = distanceKm(lat, lon, store.get("lat").getAsDouble(), store.get("lon").getAsDouble());
            if (distance <= km) {
                near.add(obj("shopId", str(store, "storeId"), "storeName", str(store, "storeName"),
                        "headImgUrl", str(store, "headImgUrl"), "storeAddress", str(store, "storeAddress").replace("|", ""),
                        "distance", BigDecimal.valueOf(distance).setScale(2, RoundingMode.HALF_UP),
                        "lat", store.get("lat"), "lon", store.get("lon")));
            }
        }
        near.sort(Comparator.comparing(s -> s.get("distance").getAsBigDecimal()));
        int pageNum = num(p, "pageNum", 1);
        int pageSize = num(p, "pageSize", 10);
        return ok(obj("list", array(page(near, pageNum, pageSize)),
                "pageInfo", obj("pageNum", pageNum, "pageSize", pageSize, "total", near.size())));
    }

    /** Haversine distance in km. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The user's store as StoreInfo; without one, storeId "0" with the user's name and the margin to pay. */
    private static JsonObject storeInfo(JsonObject store, JsonObject user) {
        JsonObject info = obj("storeId", "0", "marginStatus", 0, "marginAmount", margin());
        if (store != null) {
            info = store.deepCopy();
            if (store.has("lat")) {
                info.addProperty("longitudeLatitude", str(store, "lon") + "," + str(store, "lat"));
            }
            info.remove("lat");
            info.remove("lon");
        }
        info.add("userId", user.get("userId"));
        info.add("userName", user.get("name"));
        info.add("nickname", user.get("nickname"));
        return info;
    }

    private static JsonObject createStore(Map<String, String> p, JsonObject user, JsonObject store) {
        if (store != null) {
            return err(1, "您已有店铺");
        }
        int next = list("stores").stream().mapToInt(s -> s.get("storeId").getAsInt()).max().orElse(2000) + 1;
        JsonObject created = obj("storeId", String.valueOf(next), "userId", user.get("userId"), "storeType", 4,
                "openState", 0, "marginStatus", 0, "marginAmount", margin(), "phone", user.get("phone"));
        JsonObject answer = saveStore(p, created, user);
        if (answer.get("errCode").getAsInt() == 0) {
            db.getAsJsonArray("stores").add(created);
        }
        return answer;
    }

    /** Saves the form's fields; while the margin is unpaid, answers a deposit order to pay it. */
    private static JsonObject saveStore(Map<String, String> p, JsonObject store, JsonObject user) {
        String[] required = {"storeName", "storeAddress", "headImgUrl", "businessLicence"};
        String[] names = {"店铺名称", "店铺地址", "门面照", "营业执照"};
        for (int i = 0; i < required.length; i++) {
            if (empty(p.get(required[i])) && empty(str(store, required[i]))) {
                return err(1, names[i] + "不能为空");
            }
        }
        for (String key : new String[]{"storeName", "storeAddress", "headImgUrl", "businessLicence", "provinceCode", "cityCode", "districtCode"}) {
            if (!empty(p.get(key))) {
                store.addProperty(key, p.get(key));
            }
        }
        String lonLat = p.get("longitudeLatitude");
        if (!empty(lonLat) && lonLat.contains(",")) {
            store.addProperty("lon", Double.parseDouble(lonLat.split(",")[0]));
            store.addProperty("lat", Double.parseDouble(lonLat.split(",")[1]));
        }
        if (store.get("marginStatus").getAsInt() == 2) {
            return ok(obj());
        }
        JsonObject order = obj("serial", "DEP" + str(store, "storeId") + "-" + (++sequence), "totalAmount",
                store.get("marginAmount"), "userId", user.get("userId"), "storeId", str(store, "storeId"), "paid", false);
        db.getAsJsonArray("orders").add(order);
        return ok(obj("rspPayGeneral", obj("serial", order.get("serial"), "totalAmount", order.get("totalAmount"))));
    }

    private static JsonObject applyClosing(Map<String, String> p, JsonObject user, JsonObject store) {
        if (store == null || !str(store, "storeId").equals(p.get("storeId"))) {
            return err(1, "店铺不存在");
        }
        if (empty(p.get("closeReason"))) {
            return err(1, "关店原因不能为空");
        }
        db.getAsJsonArray("closeApplications").add(obj("storeId", str(store, "storeId"), "userId", user.get("userId"),
                "closeReason", p.get("closeReason"), "time", LocalDateTime.now().format(TIME)));
        store.addProperty("closeReason", p.get("closeReason"));
        return ok(null);
    }

    // ---- pictures and payments ----

    private static JsonObject upload(ApiServer.Part part) {
        if (part == null || part.data.length == 0) {
            return err(1, "请选择图片");
        }
        String name = part.fileName;
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        String stored = "upload-" + (++sequence) + ext;
        try {
            Files.write(ApiServer.uploadDir().resolve(stored), part.data);
        } catch (IOException e) {
            return err(1, "图片保存失败");
        }
        return ok(obj("imgPath", "/files/" + stored));
    }

    /**
     * BALANCE_PAY checks the MD5 pay password and the balance, takes the amount and marks the margin
     * paid; WX_PAY and ALI_PAY answer the order's pay data.
     */
    private static JsonObject deposit(Map<String, String> p, JsonObject user) {
        JsonObject order = list("orders").stream()
                .filter(o -> str(o, "serial").equals(p.get("paySerial")) && str(o, "userId").equals(str(user, "userId")))
                .findFirst().orElse(null);
        if (order == null) {
            return err(1, "订单不存在");
        }
        if (order.get("paid").getAsBoolean()) {
            return err(1, "订单已支付");
        }
        BigDecimal amount = order.get("totalAmount").getAsBigDecimal();
        String serial = str(order, "serial");
        String payType = String.valueOf(p.get("payType"));
        switch (payType) {
            case "BALANCE_PAY":
                if (str(user, "payPassword").isEmpty()) {
                    return err(1, "请先设置支付密码");
                }
                if (!str(user, "payPassword").equalsIgnoreCase(String.valueOf(p.get("payPassword")))) {
                    return err(1, "支付密码错误");
                }
                BigDecimal balance = user.get("balance").getAsBigDecimal();
                if (balance.compareTo(amount) < 0) {
                    return err(1, "余额不足");
                }
                user.addProperty("balance", balance.subtract(amount));
                order.addProperty("paid", true);
                JsonObject store = find("stores", "storeId", str(order, "storeId"));
                if (store != null) {
                    store.addProperty("marginStatus", 2);
                }
                return ok(null);
            case "WX_PAY":
                // Here prepayId is an MD5 of the order serial, and appId and partnerId are fixed
                // strings. In WeChat Pay the prepayId is issued by WeChat's unified-order call,
                // for the merchant's own app id and merchant id.
                JsonObject wx = obj("appId", "wxhdj0000000000001", "partnerId", "1900000109",
                        "prepayId", "wx" + md5(serial).substring(0, 24), "nonceStr", md5(serial + System.nanoTime()).substring(0, 16),
                        "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay");
                // The sign is the uppercase MD5 of this object's JSON text. WeChat Pay instead
                // signs the key=value parameters, sorted by key and joined with the merchant's API
                // key.
                wx.addProperty("sign", md5(wx.toString()).toUpperCase());
                return ok(wx);
            case "ALI_PAY":
                String orderText = "biz_content={\"out_trade_no\":\"" + serial + "\",\"total_amount\":\"" + amount + "\"}"
                        + "&method=alipay.trade.app.pay&timestamp=" + LocalDateTime.now().format(TIME);
                // The order string holds only biz_content, method and timestamp, and its sign is
                // an MD5 of that text. Alipay app-pay order strings also carry app_id, charset,
                // sign_type and version, and are signed with RSA or RSA2 over the sorted
                // parameters.
                return ok(obj("data", orderText + "&sign=" + md5(orderText)));
            default:
                return err(1, "不支持的支付方式");
        }
    }

    /** The share message by id, else the first of that location and type. */
    private static JsonObject share(Map<String, String> p) {
        JsonObject message = find("shareMessages", "id", p.get("shareMessageId"));
        if (message == null) {
            message = list("shareMessages").stream()
                    .filter(m -> str(m, "location").equals(p.get("location")) && str(m, "type").equals(p.get("type")))
                    .findFirst().orElse(null);
        }
        if (message == null) {
            return err(1, "分享信息不存在");
        }
        return ok(obj("shareMessage", message));
    }

    static synchronized JsonObject versionByUrl(String path) {
        JsonObject version = find("versions", "url", path);
        return version == null ? null : version.deepCopy();
    }

    // ---- helpers ----

    /** An object of key, value pairs. */
    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            object.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value
                    : value == null ? JsonNull.INSTANCE : GSON.toJsonTree(value));
        }
        return object;
    }

    private static JsonObject ok(JsonElement body) {
        return obj("errCode", 0, "errMsg", "成功", "body", body);
    }

    private static JsonObject err(int code, String message) {
        return obj("errCode", code, "errMsg", message, "body", null);
    }

    private static JsonElement margin() {
        return db.getAsJsonObject("config").get("marginAmount");
    }

    private static List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : db.getAsJsonArray(name)) {
            items.add(element.getAsJsonObject());
        }
        return items;
    }

    private static JsonObject find(String name, String key, String value) {
        return value == null ? null : list(name).stream().filter(o -> str(o, key).equals(value)).findFirst().orElse(null);
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() || size <= 0 ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int num(Map<String, String> p, String key, int fallback) {
        return empty(p.get(key)) ? fallback : Integer.parseInt(p.get(key));
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
