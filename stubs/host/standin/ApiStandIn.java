package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server (which can't be had): an in-memory HTTP server on 127.0.0.1, for
 * the tests and the launcher. Every reply is computed from the request, the state and
 * catalogue.json beside this file. Paths are under /app (the API root); uploads are served at
 * /app/upload/n.jpg.
 */
public class ApiStandIn {
    private static ApiStandIn shared;

    /** Form fields; an absent field reads as "". */
    static class F extends HashMap<String, String> {
        byte[] file;

        @Override
        public String get(Object key) {
            String v = super.get(key);
            return v == null ? "" : v;
        }
    }

    /** A refusal: its message goes to the user. */
    static class No extends RuntimeException {
        No(String message) {
            super(message);
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Object> cat;
    private final Map<String, Function<F, Object>> routes = new HashMap<>();
    private final Set<String> getOk = Set.of("", "/car/getCategory", "/order/getServicePrice", "/customer/getTimes",
            "/customer/getAppCitys", "/shop/getshops", "/ad/getAdverts");
    private final Map<String, String> outbox = new HashMap<>();
    private final Set<String> accounts = new HashSet<>();
    private final Map<String, List<Map<String, Object>>> store = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final Map<String, byte[]> uploads = Collections.synchronizedMap(new HashMap<>());
    private final SecureRandom random = new SecureRandom();

    @SuppressWarnings("unchecked")
    private ApiStandIn() {
        cat = gson.fromJson(new InputStreamReader(ApiStandIn.class.getResourceAsStream("catalogue.json"),
                StandardCharsets.UTF_8), Map.class);
        for (String kind : List.of("cars", "addresses", "orders", "comments", "suggestions")) {
            store.put(kind, Collections.synchronizedList(new ArrayList<>()));
        }
        routes.put("", f -> {
            throw new No("支付服务不可用");
        });
        routes.put("/login/getLoginMsg", f -> {
            String code = String.format("%06d", random.nextInt(1000000));
            outbox.put(f.get("mobile"), code);
            System.out.println("[API stand-in] SMS to " + f.get("mobile") + ": 验证码 " + code);
            return ok("验证码已发送", null);
        });
        routes.put("/login/login", f -> {
            if (!f.get("verify_code").equals(outbox.get(f.get("mobile")))) throw new No("验证码错误");
            accounts.add(f.get("mobile"));
            return ok("登录成功", null);
        });
        routes.put("/customer/saveAppAddress", f -> ok("保存成功", pub(add("addresses", account(f), "customName",
                f.get("customName"), "mobile", f.get("phone"), "address", f.get("address"), "addressPoi",
                f.get("address_poi"), "latitude", f.get("latitude"), "longitude", f.get("longitude")))));
        routes.put("/customer/getAppAddressByMobile", f -> ok("", mine("addresses", account(f))));
        routes.put("/customer/getAddressByMobile", routes.get("/customer/getAppAddressByMobile"));
        routes.put("/customer/delAddress", f -> {
            store.get("addresses").remove(find("addresses", f.get("id"), "地址不存在"));
            return ok("删除成功", null);
        });
        routes.put("/car/getCategory", f -> {
            Map<String, List<Object>> byLetter = new TreeMap<>();
            for (Map<String, Object> b : list("brands")) {
                byLetter.computeIfAbsent((String) b.get("firtsLetter"), k -> new ArrayList<>()).add(b);
            }
            List<Object> out = new ArrayList<>();
            byLetter.forEach((alpha, brands) -> out.add(map("alpha", alpha, "carlist", brands)));
            return ok("", out);
        });
        routes.put("/car/getCarType", f -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : list("series")) {
                if (s.get("brand").equals(f.get("id"))) {
                    out.add(map("manufacturerId", s.get("manufacturerId"), "manufacturerName",
                            s.get("manufacturerName"), "typelist", s.get("typelist")));
                }
            }
            return ok("", out);
        });
        routes.put("/customer/saveAppCarNoPic", this::saveCar);
        routes.put("/customer/saveAppCar", this::saveCar);
        routes.put("/customer/cusComterCarList", f -> ok("", mine("cars", account(f))));
        routes.put("/customer/delCar", f -> {
            store.get("cars").remove(find("cars", f.get("id"), "车辆不存在"));
            return ok("删除成功", null);
        });
        routes.put("/product/getAppProducts", f -> {
            List<Object> categories = new ArrayList<>();
            for (Map<String, Object> c : list("productCategories")) {
                List<Object> products = new ArrayList<>();
                for (Map<String, Object> p : (List<Map<String, Object>>) c.get("products")) {
                    List<?> fits = (List<?>) p.get("fits");
                    if (fits == null || fits.contains(f.get("id"))) {
                        products.add(map("id", p.get("id"), "typeId", c.get("typeId"), "brand", p.get("brand"),
                                "price", p.get("price")));
                    }
                }
                categories.add(map("name", c.get("name"), "products", products));
            }
            return ok("", List.of(map("productlist", categories)));
        });
        routes.put("/order/getServicePrice", f -> ok("", cat.get("servicePrice")));
        routes.put("/customer/getTimes", f -> {
            Map<String, Object> t = (Map<String, Object>) cat.get("times");
            List<String> days = new ArrayList<>();
            for (int i = 1; i <= ((Number) t.get("days")).intValue(); i++) {
                days.add(LocalDate.now().plusDays(i).toString());
            }
            return ok("", map("days", days, "hours", t.get("hours"), "minutes", t.get("minutes")));
        });
        routes.put("/order/saveAppOrder", this::saveOrder);
        routes.put("/order/orderList", f -> {
            String owner = account(f);
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> o : store.get("orders")) {
                if (owner.equals(o.get("owner"))) orders.add(o);
            }
            orders.sort(Comparator.comparing((Map<String, Object> o) -> Long.parseLong((String) o.get("createTime")))
                    .thenComparing(o -> Integer.parseInt((String) o.get("id"))).reversed());
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> o : page(orders, f.get("pageNum"), f.get("pageSize").isEmpty() ? 10
                    : Integer.parseInt(f.get("pageSize")))) {
                page.add(pick(o, "id", "orderSeq", "status", "createTime", "carNo", "carName", "categoryLogo", "dlcardUrl"));
            }
            return ok("", page);
        });
        routes.put("/order/orderDetail", f -> {
            Map<String, Object> o = find("orders", f.get("id"), "订单不存在");
            return ok("", map("order", pick(o, "id", "orderSeq", "status", "createTime", "reserveTime", "servicePay",
                    "payType", "shouldPay", "invoiceTitle", "mailingAddress", "remark"), "customAddress",
                    o.get("customAddress"), "customCar", o.get("customCar"), "detailList", o.get("detailList")));
        });
        routes.put("/order/delOrder", f -> {
            find("orders", f.get("id"), "订单不存在").put("status", "2");
            return ok("订单已取消", null);
        });
        routes.put("/order/updateOrder", f -> {
            find("orders", f.get("id"), "订单不存在").put("status", f.get("status"));
            return ok("订单已更新", null);
        });
        routes.put("/comm/saveComm", f -> {
            String owner = account(f);
            Map<String, Object> o = find("orders", f.get("id"), "订单不存在");
            add("comments", owner, "orderId", o.get("id"), "content", f.get("content"), "star", f.get("star"));
            o.put("status", "6");
            return ok("评价成功", null);
        });
        routes.put("/comm/commList", f -> {
            List<Object> all = mine("comments", account(f));
            Collections.reverse(all);
            return ok("", new ArrayList<>(page(all, f.get("pagerNum"), 10)));
        });
        routes.put("/customer/saveSuggest", f -> {
            add("suggestions", account(f), "suggestion", f.get("suggestion"));
            return ok("提交成功", null);
        });
        routes.put("/customer/getAppCitys", f -> ok("", cat.get("cities")));
        routes.put("/shop/getshops", f -> ok("", cat.get("shops")));
        routes.put("/ad/getAdverts", f -> ok("", cat.get("adverts")));
    }

    /** Starts the one stand-in of this run and points the app's API and image roots at it. */
    public static synchronized ApiStandIn shared() {
        if (shared == null) {
            try {
                ApiStandIn s = new ApiStandIn();
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                server.createContext("/", s::serve);
                server.start();
                String root = "http://127.0.0.1:" + server.getAddress().getPort();
                System.setProperty("api.root", root + "/app");
                System.setProperty("image.root", root + "/api");
                System.out.println("[API stand-in] serving " + root + "/app");
                shared = s;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return shared;
    }

    /** The last SMS code "sent" to mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return outbox.get(mobile);
    }

    /** Runs path's logic with these form fields (key, value, key, value…), without HTTP. */
    public Map<String, Object> call(String path, String... keyValues) {
        F f = new F();
        for (int i = 0; i < keyValues.length; i += 2) f.put(keyValues[i], keyValues[i + 1]);
        return handle(path, f);
    }

    /** The live records of a kind: cars, addresses, orders, comments or suggestions. */
    public List<Map<String, Object>> records(String kind) {
        return store.get(kind);
    }

    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> handle(String path, F f) {
        if (!routes.containsKey(path)) throw new IllegalArgumentException("no path " + path);
        try {
            return (Map<String, Object>) routes.get(path).apply(f);
        } catch (No e) {
            return map("status", "error", "message", e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("[API stand-in] " + path + ": " + e);
            return map("status", "error", "message", "请求参数有误");
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            boolean get = ex.getRequestMethod().equals("GET");
            byte[] upload = get ? uploads.get(path) : null;
            if (upload != null) {
                send(ex, 200, "image/jpeg", upload);
                return;
            }
            String p = path.startsWith("/app") ? path.substring(4) : null;
            if (p == null || !routes.containsKey(p)) {
                send(ex, 404, "text/plain", "not found".getBytes());
                return;
            }
            if (get && !getOk.contains(p)) {
                send(ex, 405, "text/plain", "POST only".getBytes());
                return;
            }
            F f = new F();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            if (get) {
                form(ex.getRequestURI().getRawQuery(), f);
            } else if (type.startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) multipart(body, m.group(1), f);
            } else {
                form(new String(body, StandardCharsets.ISO_8859_1), f);
            }
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(handle(p, f)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void form(String s, F f) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            f.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Parts of a multipart/form-data body: text fields into f, the part "imageFile" into f.file. */
    private static void multipart(byte[] body, String boundary, F f) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (name.group(1).equals("imageFile")) f.file = content;
                else f.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private Object saveCar(F f) {
        String owner = account(f);
        Map<String, Object> type = null, brand = null;
        for (Map<String, Object> s : list("series")) {
            for (Map<String, Object> t : (List<Map<String, Object>>) s.get("typelist")) {
                if (!t.get("typeId").equals(f.get("carId"))) continue;
                type = t;
                for (Map<String, Object> b : list("brands")) {
                    if (b.get("categoryId").equals(s.get("brand"))) brand = b;
                }
            }
        }
        if (type == null) throw new No("车型不存在");
        String dlcardUrl = null;
        if (f.file != null) {
            dlcardUrl = "/upload/" + (uploads.size() + 1) + ".jpg";
            uploads.put("/app" + dlcardUrl, f.file);
        }
        Map<String, Object> car = add("cars", owner, "carId", f.get("carId"), "customCar_id", null, "carNo", f.get("carNo"),
                "carFrame", f.get("carFrame"), "buyYear", f.get("buyYear"), "driveDistance", f.get("driveDistance"),
                "categoryName", brand.get("categoryName"), "categoryLogo", brand.get("categoryLogo"), "carName",
                type.get("name"), "yearType", type.get("yearType"), "displayment", type.get("displayment"),
                "dlcardUrl", dlcardUrl);
        car.put("customCar_id", car.get("id"));
        return ok("保存成功", map("customCar_id", car.get("id")));
    }

    @SuppressWarnings("unchecked")
    private Object saveOrder(F f) {
        Map<String, Object> car = find("cars", f.get("customCar_id"), "车辆不存在");
        Map<String, Object> address = find("addresses", f.get("addressId"), "请选择车主信息");
        if (!car.get("owner").equals(address.get("owner"))) throw new No("车辆与地址不属于同一账号");
        long reserve;
        try {
            reserve = LocalDateTime.of(LocalDate.parse(f.get("day")), LocalTime.of(Integer.parseInt(f.get("time")),
                    Integer.parseInt(f.get("second")))).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new No("请填写服务时间");
        }
        BigDecimal total = new BigDecimal((String) cat.get("servicePrice"));
        List<Object> details = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            String pick = f.get("product" + i);
            if (pick.isEmpty() || pick.equals("null")) continue;
            Map<String, Object> product = null;
            for (Map<String, Object> c : list("productCategories")) {
                for (Map<String, Object> p : (List<Map<String, Object>>) c.get("products")) {
                    if (pick.equals(c.get("typeId") + "_" + p.get("id"))) product = p;
                }
            }
            if (product == null) throw new No("商品不存在");
            total = total.add(new BigDecimal((String) product.get("price")));
            details.add(map("productName", product.get("brand"), "realPrice", product.get("price")));
        }
        Map<String, Object> order = add("orders", (String) car.get("owner"), "orderSeq", null, "status", "0",
                "createTime", String.valueOf(System.currentTimeMillis()), "reserveTime", String.valueOf(reserve),
                "servicePay", cat.get("servicePrice"), "payType", f.get("payType"), "shouldPay",
                total.setScale(2).toPlainString(), "invoiceTitle", f.get("invoiceTitle"), "mailingAddress",
                f.get("mailingAddress"), "remark", f.get("remark"), "city", f.get("city"), "carNo", car.get("carNo"), "carName",
                car.get("carName"), "categoryLogo", car.get("categoryLogo"), "dlcardUrl", car.get("dlcardUrl"),
                "customAddress", pub(address), "customCar", pub(car), "detailList", details);
        order.put("orderSeq", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d",
                Integer.parseInt((String) order.get("id"))));
        return ok("订单创建成功", pick(order, "id", "orderSeq"));
    }

    /** Page pageNum (from 1; blank = 1) of size rows. */
    private static <T> List<T> page(List<T> all, String pageNum, int size) {
        int from = Math.max(0, (pageNum.isEmpty() ? 1 : Integer.parseInt(pageNum)) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    /** The mobile of a known account, else a refusal. */
    private String account(F f) {
        if (!accounts.contains(f.get("mobile"))) throw new No("账号不存在，请先登录");
        return f.get("mobile");
    }

    private Map<String, Object> add(String kind, String owner, Object... keyValues) {
        Map<String, Object> r = map("id", String.valueOf(ids.merge(kind, 1, Integer::sum)));
        r.putAll(map(keyValues));
        r.put("owner", owner);
        store.get(kind).add(r);
        return r;
    }

    private Map<String, Object> find(String kind, String id, String refusal) {
        for (Map<String, Object> r : store.get(kind)) {
            if (r.get("id").equals(id)) return r;
        }
        throw new No(refusal);
    }

    private List<Object> mine(String kind, String owner) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : store.get(kind)) {
            if (owner.equals(r.get("owner"))) out.add(pub(r));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) cat.get(key);
    }

    /** A record as a reply shows it: without its owner. */
    private static Map<String, Object> pub(Map<String, Object> r) {
        Map<String, Object> copy = new LinkedHashMap<>(r);
        copy.remove("owner");
        return copy;
    }

    private static Map<String, Object> pick(Map<String, Object> r, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, r.get(k));
        return out;
    }

    private static Map<String, Object> ok(String message, Object mydata) {
        return map("status", "ok", "message", message, "mydata", mydata);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
