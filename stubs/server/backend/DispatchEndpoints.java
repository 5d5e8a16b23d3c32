// Part of the backend stand-in (stubs/server): the dispatch methods (temporary orders, customers, drivers,
// vehicles, salesmen, invoice titles, work orders, reminders) and the driver methods (tasks, depart and return,
// GPS, costs, history, attendance, alerts) of the app's request interface. Their state lives under the seed keys
// customers, invoices, drivers, vehicles, salesmen, tempOrders, workOrders and alerts.
package backend;

import static backend.BackendServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * A work order is also the task of its driver: drivers are users by phone (driverPhone = the user's mobile).
 * orderState: -1 待提醒 (not sent to the driver yet), 3 待出车, 4 出车中, 5 主管待审, 6 财务待审, 7 账务审过 (5..7 =
 * returned, the driver's history). taskState (the driver's stateDict): 1 新任务, 2 待确认, 3 已确认, 4 已出车.
 * readState (the operator's): 1 未读, 2 已读. Work-order times are epoch ms in the state (0 = not yet).
 */
final class DispatchEndpoints {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] TIMES = {"startTime", "arrivalTime", "outTime", "backTime"};
    private static final String[] COSTS = {"energyFee", "preEtcBalance", "etcFee", "etcBalance", "travelFee", "roomFee",
            "washFee", "parkingFee", "othersFee"};
    private static final String[] FLIGHT = {"passengerNum", "vehicleId", "driverId", "startTime", "arrivalTime", "serveFee",
            "commissionFee", "flightRoomFee", "isLoan"};

    private final JsonObject st;

    private DispatchEndpoints(BackendServer s) {
        st = s.state();
    }

    static void register(BackendServer s) {
        DispatchEndpoints d = new DispatchEndpoints(s);
        d.normalize();
        // pickers and customers
        s.on("getOperatorsOrdersClients", true, (p, id, u) -> page(d.search("customers", "clientName", str(p, "clientName")), p, "list"));
        s.on("getOperatorsOrdersDrivers", true, (p, id, u) -> page(d.search("drivers", "driverName", str(p, "driverName")), p, "list"));
        s.on("getOperatorsOrdersVehicles", true, (p, id, u) -> page(d.search("vehicles", "licensePlate", str(p, "licensePlate")), p, "list"));
        s.on("getOperatorsOrdersUsers", true, (p, id, u) -> page(d.search("salesmen", "name", str(p, "name")), p, "list"));
        s.on("getUperatorsOrdersInvoices", true, (p, id, u) -> {
            String client = str(p, "clientId");
            if (client.isEmpty()) throw new Refusal(BAD_INPUT, "请选择客户信息");
            d.need("customers", "clientId", client, "客户不存在");
            return page(d.where("invoices", o -> client.equals(str(o, "clientId"))), p, "list");
        });
        s.on("getBusOrdersClients", true, (p, id, u) -> d.addClient(p));
        // temporary orders
        s.on("getOperatorsOrders", true, (p, id, u) -> d.tempOrders(p));
        s.on("getOperatorsOrdersTempDetail", true, (p, id, u) -> d.tempDetail(d.need("tempOrders", "id", id, "订单不存在")));
        s.on("getBusOrdersDetal", true, (p, id, u) -> d.tempFlat(d.need("tempOrders", "id", id, "订单不存在")));
        s.on("getOperatorsOrdersPost", true, (p, id, u) -> {
            JsonObject o = new JsonObject();
            d.fillOrder(o, p);
            int n = d.nextId("tempOrders");
            o.addProperty("id", n);
            o.addProperty("orderCode", String.format(Locale.ROOT, "LS%04d", n));
            o.addProperty("orderState", "0");
            o.addProperty("crtDate", day(0, "yyyy-MM-dd"));
            o.addProperty("userId", str(u, "userId"));
            d.arr("tempOrders").add(o);
            return null;
        });
        s.on("updateOperatorsOrders", true, (p, id, u) -> {
            JsonObject o = d.need("tempOrders", "id", str(p, "id"), "订单不存在");
            if (!"0".equals(str(o, "orderState"))) throw new Refusal(CONFLICT, "订单已排单，不能修改");
            d.fillOrder(o, p);
            return null;
        });
        s.on("deleteOperatorsOrders", true, (p, id, u) -> {
            JsonObject o = d.need("tempOrders", "id", str(p, "id"), "订单不存在");
            if (!"0".equals(str(o, "orderState"))) throw new Refusal(CONFLICT, "订单已排单，不能删除");
            d.arr("tempOrders").remove(o);
            return null;
        });
        s.on("getOperatorsOrdersSchedule", true, (p, id, u) -> d.schedule(p));
        // work orders
        s.on("getOperatorsDispatching", true, (p, id, u) -> d.workOrders(p));
        s.on("getOperatorsDispatching2", true, (p, id, u) -> d.workOrders(p));
        s.on("getOperatorsDispatchingDetail", true, (p, id, u) -> d.workOrderDetail(d.need("workOrders", "id", id, "工单不存在")));
        s.on("getOperatorsDispatching2Update", true, (p, id, u) -> d.updateWorkOrder(p));
        s.on("deleteOperatorsDispatching", true, (p, id, u) -> {
            JsonObject w = d.need("workOrders", "id", str(p, "id"), "工单不存在");
            if (num(w, "orderState", 0) >= 4) throw new Refusal(CONFLICT, "工单已出车，不能删除");
            d.arr("workOrders").remove(w);
            return null;
        });
        s.on("getOperatorsReminder", true, (p, id, u) -> d.remind(p));
        // the driver's tasks
        s.on("getTaskList", true, (p, id, u) -> slice(d.tasks(u, w -> num(w, "orderState", 0) == 3 || num(w, "orderState", 0) == 4,
                Comparator.comparingLong(w -> ms(w, "startTime"))), p));
        s.on("getTaskDetail", true, (p, id, u) -> d.taskDetail(d.task(u, id)));
        s.on("getHistoryTaskDetail", true, (p, id, u) -> d.taskDetail(d.task(u, id)));
        s.on("messageRead", true, (p, id, u) -> {
            JsonObject w = d.task(u, str(p, "taskId"));
            if ("1".equals(str(w, "taskState")) || "2".equals(str(w, "taskState"))) w.addProperty("taskState", "3");
            return null;
        });
        s.on("getGPS", true, (p, id, u) -> {
            int gps = needInt(p, "gpsId", "缺少设备编号");
            JsonObject v = gps > 0 ? d.find("vehicles", "gpsId", String.valueOf(gps)) : null;
            // a device that reports no position ("gpsOnline": false) is refused like an unknown one
            if (v == null || "false".equals(str(v, "gpsOnline"))) throw new Refusal(NOT_FOUND, "未找到该设备的定位信息");
            JsonObject out = new JsonObject();
            out.addProperty("soc", num(v, "soc", 0));
            out.addProperty("mileage", num(v, "km", 0));
            return out;
        });
        s.on("outCar", true, (p, id, u) -> d.outCar(p, u));
        s.on("returnCar", true, (p, id, u) -> d.returnCar(p, u));
        s.on("addCost", true, (p, id, u) -> d.addCost(p, u));
        s.on("getHistoryTaskList", true, (p, id, u) -> {
            LocalDate first = d.month(p);
            return slice(d.tasks(u, w -> done(w) && first.equals(date(ms(w, "startTime")).withDayOfMonth(1)),
                    Comparator.comparingLong((JsonObject w) -> ms(w, "startTime")).reversed()), p);
        });
        s.on("getCalendarDataOfMonth", true, (p, id, u) -> d.calendar(p, u));
        s.on("getTasksOfDay", true, (p, id, u) -> {
            LocalDate month = d.month(p), on;
            try {
                on = month.withDayOfMonth(needInt(p, "day", "请选择日期"));
            } catch (java.time.DateTimeException e) {
                throw new Refusal(BAD_INPUT, "日期格式不正确");
            }
            return slice(d.tasks(u, w -> done(w) && on.equals(date(ms(w, "startTime"))), Comparator.comparingLong(w -> ms(w, "startTime"))), null);
        });
        // alerts
        s.on("getAlertMessage", true, (p, id, u) -> {
            JsonObject driver = d.driverOf(u), latest = null;
            for (JsonObject a : objects(d.arr("alerts")))
                if (driver != null && str(a, "driverId").equals(str(driver, "id")) && !a.get("read").getAsBoolean()) latest = a;
            if (latest == null) return null;
            JsonObject out = new JsonObject();
            out.addProperty("id", num(latest, "id", 0));
            out.addProperty("msg", str(latest, "msg"));
            return out;
        });
        s.on("alertMessageRead", true, (p, id, u) -> {
            JsonObject a = d.find("alerts", "id", str(p, "id")), driver = d.driverOf(u);
            if (a == null || driver == null || !str(a, "driverId").equals(str(driver, "id"))) throw new Refusal(NOT_FOUND, "消息不存在");
            a.addProperty("read", true);
            return null;
        });
    }

    // ---------------------------------------------------------------- state helpers

    private JsonArray arr(String key) {
        return st.getAsJsonArray(key);
    }

    private JsonObject find(String key, String idField, String id) {
        for (JsonObject o : objects(arr(key))) if (!id.isEmpty() && id.equals(str(o, idField))) return o;
        return null;
    }

    /** The item whose id field is id ("id" for orders, work orders, drivers, vehicles, salesmen); refuses when missing. */
    private JsonObject need(String key, String idField, String id, String msg) throws Refusal {
        JsonObject o = find(key, idField, id == null ? "" : id.trim());
        if (o == null) throw new Refusal(NOT_FOUND, msg);
        return o;
    }

    private JsonObject need(String key, String id, String msg) throws Refusal {
        return need(key, key.equals("customers") ? "clientId" : key.equals("invoices") ? "invoiceId" : "id", id, msg);
    }

    private List<JsonObject> where(String key, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(arr(key))) if (which.test(o)) out.add(o);
        return out;
    }

    private List<JsonObject> search(String key, String field, String text) {
        return where(key, o -> str(o, field).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT)));
    }

    private int nextId(String key) {
        int n = 0;
        for (JsonObject o : objects(arr(key))) n = Math.max(n, num(o, "id", 0));
        return n + 1;
    }

    private static long ms(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static double dbl(JsonObject o, String key) {
        try {
            return str(o, key).isEmpty() ? 0 : Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static LocalDate date(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String fmt(long ms, DateTimeFormatter f) {
        return ms == 0 ? "" : Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).format(f);
    }

    private static long at(String date, String time) {
        LocalTime t = time.matches("\\d{1,2}:\\d{2}") ? LocalTime.parse(time.length() == 4 ? "0" + time : time) : LocalTime.MIDNIGHT;
        return LocalDate.parse(date).atTime(t).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String date(JsonObject p, String key, String msg) throws Refusal {
        String v = str(p, key);
        if (v.isEmpty()) throw new Refusal(BAD_INPUT, msg);
        if (!v.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Refusal(BAD_INPUT, "日期格式不正确");
        return v;
    }

    private static boolean done(JsonObject w) {
        return num(w, "orderState", 0) >= 5;
    }

    private static JsonObject dict(String id, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("desc", desc);
        return o;
    }

    /** Rows first..first+limit-1 ("first"/"limit", default 0/20) as a plain array; all rows when p is null. */
    private static JsonArray slice(List<JsonObject> rows, JsonObject p) {
        int first = p == null ? 0 : Math.max(0, num(p, "first", 0)), limit = p == null ? rows.size() : num(p, "limit", 20);
        JsonArray out = new JsonArray();
        for (int i = first; i < Math.min(rows.size(), first + (limit < 1 ? 20 : limit)); i++) out.add(rows.get(i));
        return out;
    }

    /** Seed forms to live values: day offsets to dates, "HH:mm" on "day" or minutes from now to epoch ms. */
    private void normalize() {
        long now = System.currentTimeMillis();
        for (JsonObject o : objects(arr("tempOrders"))) {
            int from = num(o, "startDay", 0);
            o.addProperty("serveStartDate", day(from, "yyyy-MM-dd"));
            o.addProperty("serveEndDate", day(num(o, "endDay", from), "yyyy-MM-dd"));
            if (!o.has("orderCode")) o.addProperty("orderCode", String.format(Locale.ROOT, "LS%04d", num(o, "id", 0)));
            if (!o.has("crtDate")) o.addProperty("crtDate", day(Math.min(0, from) - 1, "yyyy-MM-dd"));
            for (String k : new String[]{"invoiceId", "vehicleId", "driverId", "remark", "waySite"}) if (!o.has(k)) o.addProperty(k, "");
            if (!o.has("isLoan")) o.addProperty("isLoan", "0");
            if (!o.has("lineType")) o.addProperty("lineType", "1");
            if (!o.has("carNumber")) o.addProperty("carNumber", "1");
            JsonObject c = find("customers", "clientId", str(o, "clientId"));
            if (!o.has("companyContacts") && c != null) o.addProperty("companyContacts", str(c, "companyContacts"));
            if (!o.has("companyTelphone") && c != null) o.addProperty("companyTelphone", str(c, "telphone"));
        }
        for (JsonObject w : objects(arr("workOrders"))) {
            for (String k : TIMES) {
                JsonElement e = w.get(k);
                long v = e == null ? 0 : e.getAsJsonPrimitive().isNumber() ? now + e.getAsLong() * 60_000
                        : at(day(num(w, "day", 0), "yyyy-MM-dd"), e.getAsString());
                w.addProperty(k, v);
            }
            if (!w.has("workOrderCode")) w.addProperty("workOrderCode", String.format(Locale.ROOT, "GD%05d", num(w, "id", 0)));
            if (!w.has("orderName")) w.addProperty("orderName", str(w, "workOrderName"));
            if (!w.has("taskState")) w.addProperty("taskState", "4");
            if (!w.has("isFillCost")) w.addProperty("isFillCost", "0");
            if (!w.has("isEnergy")) w.addProperty("isEnergy", "0");
        }
    }

    // ---------------------------------------------------------------- customers, temporary orders

    private Object addClient(JsonObject p) throws Refusal {
        String name = str(p, "clientName"), contacts = str(p, "companyContacts"), tel = str(p, "telphone");
        if (name.isEmpty()) throw new Refusal(BAD_INPUT, "请输入客户名称");
        if (contacts.isEmpty()) throw new Refusal(BAD_INPUT, "请输入联系人");
        if (!tel.matches("\\d{11}")) throw new Refusal(BAD_INPUT, "请输入正确的联系电话");
        if (find("customers", "clientName", name) != null) throw new Refusal(CONFLICT, "该客户已存在");
        int n = 0;
        for (JsonObject o : objects(arr("customers"))) n = Math.max(n, num(o, "clientId", 0));
        JsonObject c = new JsonObject();
        c.addProperty("clientId", n + 1);
        c.addProperty("clientName", name);
        c.addProperty("companyContacts", contacts);
        c.addProperty("telphone", tel);
        c.addProperty("orgId", str(p, "orgId"));
        arr("customers").add(c);
        if (!str(p, "invoiceName").isEmpty()) {
            int m = 0;
            for (JsonObject o : objects(arr("invoices"))) m = Math.max(m, num(o, "invoiceId", 0));
            JsonObject i = new JsonObject();
            i.addProperty("invoiceId", m + 1);
            i.addProperty("clientId", n + 1);
            i.addProperty("invoiceName", str(p, "invoiceName"));
            i.addProperty("taxNum", str(p, "taxNum"));
            arr("invoices").add(i);
        }
        return c;
    }

    private Object tempOrders(JsonObject p) throws Refusal {
        String from = str(p, "serveStartDate").isEmpty() ? "" : date(p, "serveStartDate", ""),
                to = str(p, "serveEndDate").isEmpty() ? "" : date(p, "serveEndDate", "");
        if (!from.isEmpty() && !to.isEmpty() && from.compareTo(to) > 0) throw new Refusal(BAD_INPUT, "开始日期不能晚于结束日期");
        List<JsonObject> orders = where("tempOrders", o -> (from.isEmpty() || str(o, "serveEndDate").compareTo(from) >= 0)
                && (to.isEmpty() || str(o, "serveStartDate").compareTo(to) <= 0)
                && matches(o, p, "orderState", "clientId", "driverId", "vehicleId", "businessUser"));
        orders.sort(Comparator.comparing((JsonObject o) -> str(o, "serveStartDate") + " " + str(o, "startTime")).thenComparingInt(o -> num(o, "id", 0)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders) {
            JsonObject r = new JsonObject();
            r.addProperty("id", str(o, "id"));
            r.addProperty("orderName", str(o, "orderName"));
            r.addProperty("startDate", str(o, "serveStartDate"));
            r.addProperty("startTime", str(o, "startTime"));
            r.addProperty("orderState", str(o, "orderState"));
            r.addProperty("orderStateDesc", "0".equals(str(o, "orderState")) ? "未排单" : "已排单");
            r.addProperty("clientName", name("customers", "clientId", str(o, "clientId"), "clientName"));
            rows.add(r);
        }
        return page(rows, p, "list");
    }

    /** True when every key the request carries (non-empty) equals the item's value. */
    private static boolean matches(JsonObject o, JsonObject p, String... keys) {
        for (String k : keys) if (!str(p, k).isEmpty() && !str(p, k).equals(str(o, k))) return false;
        return true;
    }

    private String name(String key, String idField, String id, String field) {
        JsonObject o = find(key, idField, id);
        return o == null ? "" : str(o, field);
    }

    /** The nested detail: one line holding one flight. */
    private JsonObject tempDetail(JsonObject o) {
        JsonObject r = new JsonObject(), line = new JsonObject(), flight = new JsonObject();
        for (String k : new String[]{"id", "orderCode", "orderName", "orderState", "clientId", "companyContacts", "companyTelphone",
                "invoiceId", "businessUser", "remark", "lineType", "crtDate", "userId"}) r.addProperty(k, str(o, k));
        r.addProperty("orderType", "0");
        r.addProperty("startDate", str(o, "serveStartDate"));
        r.addProperty("endDate", str(o, "serveEndDate"));
        r.addProperty("clientName", name("customers", "clientId", str(o, "clientId"), "clientName"));
        r.addProperty("invoiceName", name("invoices", "invoiceId", str(o, "invoiceId"), "invoiceName"));
        r.addProperty("businessName", name("salesmen", "id", str(o, "businessUser"), "name"));
        for (String k : new String[]{"carNumber", "serveStartDate", "serveEndDate", "startStationName", "waySite", "endStationName",
                "linePrice", "lineType", "companyContacts", "companyTelphone"}) line.addProperty(k, str(o, k));
        line.addProperty("id", str(o, "id"));
        line.addProperty("orderId", str(o, "id"));
        for (String k : FLIGHT) flight.addProperty(k, str(o, k));
        flight.addProperty("id", str(o, "id"));
        flight.addProperty("lineId", str(o, "id"));
        flight.addProperty("orderId", str(o, "id"));
        flight.addProperty("licensePlate", name("vehicles", "id", str(o, "vehicleId"), "licensePlate"));
        flight.addProperty("driverName", name("drivers", "id", str(o, "driverId"), "driverName"));
        flight.addProperty("driverPhone", name("drivers", "id", str(o, "driverId"), "driverPhone"));
        JsonArray flights = new JsonArray(), lines = new JsonArray();
        flights.add(flight);
        line.add("lineFlights", flights);
        lines.add(line);
        r.add("orderLines", lines);
        return r;
    }

    /** The flat form (TempOrderDetailBeam). */
    private JsonObject tempFlat(JsonObject o) {
        JsonObject d = tempDetail(o), line = d.getAsJsonArray("orderLines").get(0).getAsJsonObject(),
                flight = line.getAsJsonArray("lineFlights").get(0).getAsJsonObject(), r = new JsonObject();
        for (String k : new String[]{"id", "orderCode", "orderName", "orderState", "clientId", "clientName", "companyContacts",
                "companyTelphone", "invoiceId", "invoiceName", "businessName", "remark", "startDate", "endDate", "lineType"}) r.add(k, d.get(k));
        for (String k : new String[]{"startStationName", "waySite", "endStationName", "linePrice", "carNumber", "serveStartDate", "serveEndDate"})
            r.add(k, line.get(k));
        for (String k : new String[]{"passengerNum", "vehicleId", "licensePlate", "driverId", "driverName", "startTime", "arrivalTime",
                "serveFee", "commissionFee", "flightRoomFee", "isLoan"}) r.add(k, flight.get(k));
        r.add("businessUserId", d.get("businessUser"));
        r.add("driverTelphone", flight.get("driverPhone"));
        r.addProperty("orderLinesId", str(o, "id"));
        r.addProperty("lineFlightsId", str(o, "id"));
        return r;
    }

    /** Checks an add or edit request (one line with one flight) and copies it into the order. */
    private void fillOrder(JsonObject o, JsonObject p) throws Refusal {
        if (str(p, "orderName").isEmpty()) throw new Refusal(BAD_INPUT, "请选择订单信息");
        if (str(p, "clientId").isEmpty()) throw new Refusal(BAD_INPUT, "请选择客户信息");
        if (str(p, "businessUser").isEmpty()) throw new Refusal(BAD_INPUT, "请选择业务员");
        need("customers", str(p, "clientId"), "客户不存在");
        need("salesmen", str(p, "businessUser"), "业务员不存在");
        String invoice = str(p, "invoiceId");
        if (!invoice.isEmpty() && !str(need("invoices", invoice, "发票抬头不存在"), "clientId").equals(str(p, "clientId")))
            throw new Refusal(BAD_INPUT, "发票抬头与客户不符");
        JsonElement lines = p.get("orderLines");
        JsonObject line = lines != null && lines.isJsonArray() && lines.getAsJsonArray().size() > 0 && lines.getAsJsonArray().get(0).isJsonObject()
                ? lines.getAsJsonArray().get(0).getAsJsonObject() : null;
        JsonElement flights = line == null ? null : line.get("lineFlights");
        if (flights == null || !flights.isJsonArray() || flights.getAsJsonArray().size() == 0 || !flights.getAsJsonArray().get(0).isJsonObject())
            throw new Refusal(BAD_INPUT, "订单线路信息不完整");
        JsonObject flight = flights.getAsJsonArray().get(0).getAsJsonObject();
        String from = date(line, "serveStartDate", "请选择订单开始时间"), to = date(line, "serveEndDate", "请选择订单结束时间");
        if ((from + " " + str(flight, "startTime")).compareTo(to + " " + str(flight, "arrivalTime")) >= 0)
            throw new Refusal(BAD_INPUT, "订单开始时间大于订单结束时间,请重新选择");
        if (!str(flight, "vehicleId").isEmpty()) need("vehicles", str(flight, "vehicleId"), "车辆不存在");
        if (!str(flight, "driverId").isEmpty()) need("drivers", str(flight, "driverId"), "驾驶员不存在");
        if (!str(flight, "passengerNum").matches("\\d*")) throw new Refusal(BAD_INPUT, "请输入正确的乘车人数");
        for (String k : new String[]{"orderName", "clientId", "companyContacts", "companyTelphone", "invoiceId", "orgId", "businessUser", "remark"})
            o.addProperty(k, str(p, k));
        for (String k : new String[]{"startStationName", "waySite", "endStationName", "serveStartDate", "serveEndDate", "linePrice", "carNumber", "lineType"})
            o.addProperty(k, str(line, k));
        for (String k : FLIGHT) o.addProperty(k, str(flight, k));
        if (str(o, "isLoan").isEmpty()) o.addProperty("isLoan", "0");
    }

    /** Ids from "ids" (an array of numbers or numeric strings, or "a,b"); refuses with msg when none. */
    private static List<String> ids(JsonObject p, String msg) throws Refusal {
        JsonElement e = p.get("ids");
        List<String> out = new ArrayList<>();
        JsonArray a = e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (e != null && e.isJsonPrimitive()) for (String x : e.getAsString().split(",")) a.add(x);
        for (JsonElement x : a) {
            String v = x.isJsonPrimitive() ? x.getAsString().trim() : "";
            if (v.isEmpty()) continue;
            try {
                double d = Double.parseDouble(v);
                if (d != Math.floor(d)) throw new NumberFormatException();
                out.add(String.valueOf((long) d));
            } catch (NumberFormatException ex) {
                throw new Refusal(BAD_INPUT, "编号有误");
            }
        }
        if (out.isEmpty()) throw new Refusal(BAD_INPUT, msg);
        return out;
    }

    /** Schedules unscheduled orders: each becomes a work order waiting for the departure reminder. */
    private Object schedule(JsonObject p) throws Refusal {
        List<JsonObject> orders = new ArrayList<>();
        for (String id : ids(p, "请选择要排单的订单")) {
            JsonObject o = need("tempOrders", id, "订单不存在");
            if (!"0".equals(str(o, "orderState"))) throw new Refusal(CONFLICT, "订单已排单");
            if (str(o, "vehicleId").isEmpty() || str(o, "driverId").isEmpty()) throw new Refusal(BAD_INPUT, "订单未指派车辆和驾驶员，不能排单");
            orders.add(o);
        }
        for (JsonObject o : orders) {
            o.addProperty("orderState", "1");
            JsonObject w = new JsonObject();
            int n = nextId("workOrders");
            w.addProperty("id", n);
            w.addProperty("workOrderCode", String.format(Locale.ROOT, "GD%05d", n));
            w.addProperty("workOrderName", str(o, "orderName"));
            w.addProperty("orderName", str(o, "orderName"));
            w.addProperty("orderId", num(o, "id", 0));
            w.addProperty("orderType", "0");
            w.addProperty("orderState", "-1");
            w.addProperty("readState", "1");
            w.addProperty("taskState", "1");
            for (String k : new String[]{"clientId", "invoiceId", "vehicleId", "driverId", "businessUser", "startStationName", "waySite",
                    "endStationName", "passengerNum", "commissionFee", "serveFee", "linePrice", "flightRoomFee", "remark", "isLoan"})
                w.addProperty(k, str(o, k));
            w.addProperty("startTime", at(str(o, "serveStartDate"), str(o, "startTime")));
            w.addProperty("arrivalTime", at(str(o, "serveEndDate"), str(o, "arrivalTime")));
            w.addProperty("outTime", 0);
            w.addProperty("backTime", 0);
            w.addProperty("isFillCost", "0");
            w.addProperty("isEnergy", "0");
            arr("workOrders").add(w);
        }
        return null;
    }

    // ---------------------------------------------------------------- work orders (operator)

    private static String stateDesc(String s) {
        switch (s) {
            case "-1": return "待提醒";
            case "3": return "待出车";
            case "4": return "出车中";
            case "5": return "主管待审";
            case "6": return "财务待审";
            case "7": return "账务审过";
            default: return "";
        }
    }

    /** Work orders filtered by the keys sent, newest departure first, one page (pageNum/pageSize or page/rows). */
    private Object workOrders(JsonObject p) throws Refusal {
        String from = str(p, "serveStartDate").isEmpty() ? "" : date(p, "serveStartDate", ""),
                to = str(p, "serveEndDate").isEmpty() ? "" : date(p, "serveEndDate", "");
        List<JsonObject> list = where("workOrders", w -> matches(w, p, "orderState", "orderType", "readState", "clientId", "vehicleId",
                "driverId", "businessUser") && (from.isEmpty() || fmt(ms(w, "startTime"), DATE).compareTo(from) >= 0)
                && (to.isEmpty() || fmt(ms(w, "startTime"), DATE).compareTo(to) <= 0));
        list.sort(Comparator.comparingLong((JsonObject w) -> ms(w, "startTime")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : list) {
            JsonObject r = new JsonObject();
            String state = str(w, "orderState"), read = str(w, "readState");
            r.addProperty("id", num(w, "id", 0));
            r.addProperty("workOrderName", str(w, "workOrderName"));
            r.addProperty("orderState", state);
            r.addProperty("orderStateDesc", stateDesc(state));
            r.addProperty("readState", read);
            r.addProperty("serveDate", fmt(ms(w, "startTime"), DATE));
            r.addProperty("startTime", fmt(ms(w, "startTime"), MINUTE));
            r.addProperty("clientId", num(w, "clientId", 0));
            r.addProperty("clientName", name("customers", "clientId", str(w, "clientId"), "clientName"));
            r.addProperty("licensePlate", name("vehicles", "id", str(w, "vehicleId"), "licensePlate"));
            r.addProperty("driverId", num(w, "driverId", 0));
            r.addProperty("driverName", name("drivers", "id", str(w, "driverId"), "driverName"));
            r.addProperty("orderType", str(w, "orderType"));
            r.addProperty("orderTypeDesc", "0".equals(str(w, "orderType")) ? "临时订单" : "固定订单");
            rows.add(r);
        }
        JsonObject out = page(rows, p, "list");
        JsonArray got = out.getAsJsonArray("list");
        int page = num(out, "page", 1), size = Math.max(1, num(p, "pageSize", num(p, "rows", 10)));
        out.addProperty("pageNum", page);
        out.addProperty("pageSize", size);
        out.addProperty("size", got.size());
        out.addProperty("startRow", got.size() == 0 ? 0 : (page - 1) * size + 1);
        out.addProperty("endRow", got.size() == 0 ? 0 : (page - 1) * size + got.size());
        return out;
    }

    /** The detail; opening it marks the work order read. */
    private Object workOrderDetail(JsonObject w) {
        w.addProperty("readState", "2");
        JsonObject r = new JsonObject(), c = find("customers", "clientId", str(w, "clientId")), v = find("vehicles", "id", str(w, "vehicleId")),
                dr = find("drivers", "id", str(w, "driverId"));
        for (String k : new String[]{"id", "workOrderCode", "workOrderName", "orderName", "orderType", "orderState", "clientId", "invoiceId",
                "vehicleId", "driverId", "businessUser", "startStationName", "waySite", "endStationName", "passengerNum", "commissionFee",
                "serveFee", "linePrice", "flightRoomFee", "remark", "isLoan", "isEnergy", "outKm", "outSoc", "backKm", "backSoc",
                "energyBeforeSoc", "energyAfterSoc", "energyFee", "etcFee", "etcBalance", "travelFee", "parkingFee", "washFee", "othersFee"})
            if (w.has(k)) r.addProperty(k, str(w, k));
        r.addProperty("orderStateText", stateDesc(str(w, "orderState")));
        r.addProperty("serveDate", fmt(ms(w, "startTime"), DATE));
        r.addProperty("startTime", fmt(ms(w, "startTime"), MINUTE));
        r.addProperty("arrivalTime", fmt(ms(w, "arrivalTime"), MINUTE));
        r.addProperty("outTime", fmt(ms(w, "outTime"), MINUTE));
        r.addProperty("backTime", fmt(ms(w, "backTime"), MINUTE));
        r.addProperty("clientName", c == null ? "" : str(c, "clientName"));
        r.addProperty("companyContacts", c == null ? "" : str(c, "companyContacts"));
        r.addProperty("companyTelphone", c == null ? "" : str(c, "telphone"));
        r.addProperty("phone", c == null ? "" : str(c, "telphone"));
        r.addProperty("invoiceName", name("invoices", "invoiceId", str(w, "invoiceId"), "invoiceName"));
        r.addProperty("name", str(r, "invoiceName"));
        r.addProperty("licensePlate", v == null ? "" : str(v, "licensePlate"));
        r.addProperty("driverName", dr == null ? "" : str(dr, "driverName"));
        r.addProperty("driverTelphone", dr == null ? "" : str(dr, "driverPhone"));
        return r;
    }

    /** Reassigns client, invoice title, vehicle and driver before departure; a sent task turns 待确认 for its driver. */
    private Object updateWorkOrder(JsonObject p) throws Refusal {
        JsonObject w = need("workOrders", str(p, "id"), "工单不存在");
        if (num(w, "orderState", 0) >= 4) throw new Refusal(CONFLICT, "工单已出车，不能修改");
        if (str(p, "clientId").isEmpty()) throw new Refusal(BAD_INPUT, "请选择客户信息");
        if (str(p, "vehicleId").isEmpty()) throw new Refusal(BAD_INPUT, "请选择车辆");
        if (str(p, "driverId").isEmpty()) throw new Refusal(BAD_INPUT, "请选择驾驶员");
        need("customers", str(p, "clientId"), "客户不存在");
        need("vehicles", str(p, "vehicleId"), "车辆不存在");
        need("drivers", str(p, "driverId"), "驾驶员不存在");
        String invoice = str(p, "invoiceId");
        if (!invoice.isEmpty() && !str(need("invoices", invoice, "开票单位不存在"), "clientId").equals(str(p, "clientId")))
            throw new Refusal(BAD_INPUT, "开票单位与客户不符");
        boolean changed = false;
        for (String k : new String[]{"clientId", "invoiceId", "vehicleId", "driverId"}) {
            changed |= !str(p, k).equals(str(w, k));
            w.addProperty(k, str(p, k));
        }
        if (changed && "3".equals(str(w, "orderState"))) w.addProperty("taskState", "2");
        return null;
    }

    /** Sends work orders waiting for the reminder to their drivers: 待出车, a new task and an alert for the driver. */
    private Object remind(JsonObject p) throws Refusal {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids(p, "请选择要催单的工单")) {
            JsonObject w = need("workOrders", id, "工单不存在");
            if (!"-1".equals(str(w, "orderState"))) throw new Refusal(CONFLICT, "工单" + str(w, "workOrderName") + "无需提醒出车");
            list.add(w);
        }
        for (JsonObject w : list) {
            w.addProperty("orderState", "3");
            w.addProperty("taskState", "1");
            JsonObject a = new JsonObject();
            a.addProperty("id", nextId("alerts"));
            a.addProperty("driverId", num(w, "driverId", 0));
            a.addProperty("msg", "您有新的出车任务：" + str(w, "workOrderName") + "，" + fmt(ms(w, "startTime"), MINUTE) + "发车，请按时出车。");
            a.addProperty("read", false);
            arr("alerts").add(a);
        }
        return null;
    }

    // ---------------------------------------------------------------- the driver's tasks

    private JsonObject driverOf(JsonObject u) {
        return find("drivers", "driverPhone", str(u, "mobile"));
    }

    private List<JsonObject> tasks(JsonObject u, Predicate<JsonObject> which, Comparator<JsonObject> order) {
        JsonObject driver = driverOf(u);
        List<JsonObject> rows = new ArrayList<>();
        if (driver == null) return rows;
        List<JsonObject> list = where("workOrders", w -> str(w, "driverId").equals(str(driver, "id")) && !"-1".equals(str(w, "orderState")) && which.test(w));
        list.sort(order);
        for (JsonObject w : list) rows.add(taskRow(w));
        return rows;
    }

    /** One of the user's tasks (work orders sent to the user as driver). */
    private JsonObject task(JsonObject u, String id) throws Refusal {
        if (id == null || !id.trim().matches("\\d+")) throw new Refusal(BAD_INPUT, "任务编号有误");
        JsonObject w = find("workOrders", "id", id.trim()), driver = driverOf(u);
        if (w == null || driver == null || !str(w, "driverId").equals(str(driver, "id")) || "-1".equals(str(w, "orderState")))
            throw new Refusal(NOT_FOUND, "任务不存在");
        return w;
    }

    private JsonObject taskRow(JsonObject w) {
        JsonObject r = new JsonObject();
        String task = str(w, "taskState"), state = str(w, "orderState");
        r.addProperty("id", num(w, "id", 0));
        r.addProperty("workOrderName", str(w, "workOrderName"));
        r.addProperty("licensePlate", name("vehicles", "id", str(w, "vehicleId"), "licensePlate"));
        r.addProperty("startTime", ms(w, "startTime"));
        r.addProperty("arrivalTime", ms(w, "arrivalTime"));
        r.addProperty("startStationName", str(w, "startStationName"));
        r.addProperty("waySite", str(w, "waySite"));
        r.addProperty("endStationName", str(w, "endStationName"));
        r.addProperty("commissionFee", dbl(w, "commissionFee"));
        r.add("stateDict", dict(task, task.equals("1") ? "新任务" : task.equals("2") ? "待确认" : task.equals("3") ? "已确认" : "已出车"));
        r.add("orderStateDict", dict(state, state.equals("3") ? "待发车" : stateDesc(state)));
        boolean filled = "1".equals(str(w, "isFillCost"));
        r.add("fillCostDict", dict(filled ? "1" : "0", filled ? "已填写费用" : "未填写费用"));
        return r;
    }

    private Object taskDetail(JsonObject w) {
        JsonObject r = taskRow(w), c = find("customers", "clientId", str(w, "clientId")), v = find("vehicles", "id", str(w, "vehicleId"));
        r.addProperty("driverName", name("drivers", "id", str(w, "driverId"), "driverName"));
        r.addProperty("companyContacts", c == null ? "" : str(c, "companyContacts"));
        r.addProperty("companyTelphone", c == null ? "" : str(c, "telphone"));
        r.addProperty("remark", str(w, "remark"));
        r.addProperty("isFillCost", str(w, "isFillCost"));
        r.addProperty("isEnergy", str(w, "isEnergy"));
        r.addProperty("gpsId", v == null ? 0 : num(v, "gpsId", 0));
        r.addProperty("lastBackKm", v == null ? 0 : num(v, "lastBackKm", 0));
        r.addProperty("outTime", ms(w, "outTime"));
        r.addProperty("backTime", ms(w, "backTime"));
        for (String k : new String[]{"outKm", "outSoc", "backKm", "backSoc"}) if (w.has(k)) r.addProperty(k, num(w, k, 0));
        r.addProperty("passengerNum", num(w, "passengerNum", 0));
        r.addProperty("energyBeforeSoc", num(w, "energyBeforeSoc", 0));
        r.addProperty("energyAfterSoc", num(w, "energyAfterSoc", 0));
        for (String k : COSTS) r.addProperty(k, dbl(w, k));
        // before costs are filled, the ETC balance before the trip is the vehicle's card balance
        if (!"1".equals(str(w, "isFillCost"))) r.addProperty("preEtcBalance", v == null ? 0 : dbl(v, "etcBalance"));
        return r;
    }

    private Object outCar(JsonObject p, JsonObject u) throws Refusal {
        JsonObject w = task(u, str(p, "id"));
        if (!"3".equals(str(w, "orderState"))) throw new Refusal(CONFLICT, "该任务不是待发车状态，不能发车");
        int km = needInt(p, "outKm", "请填写公里数"), soc = needInt(p, "outSoc", "请填写soc");
        if (soc < 20 || soc > 100) throw new Refusal(BAD_INPUT, "SOC值必须介于20%～100%之间");
        if (km < 0) throw new Refusal(BAD_INPUT, "公里数不能为负");
        w.addProperty("orderState", "4");
        w.addProperty("taskState", "4");
        w.addProperty("outTime", System.currentTimeMillis());
        w.addProperty("outKm", km);
        w.addProperty("outSoc", soc);
        JsonObject v = find("vehicles", "id", str(w, "vehicleId"));
        if (v != null) {
            v.addProperty("km", km);
            v.addProperty("soc", soc);
        }
        return null;
    }

    private Object returnCar(JsonObject p, JsonObject u) throws Refusal {
        JsonObject w = task(u, str(p, "id"));
        if (!"4".equals(str(w, "orderState"))) throw new Refusal(CONFLICT, "该任务不是出车中状态，不能还车");
        int km = needInt(p, "backKm", "请填写公里数"), soc = needInt(p, "backSoc", "请填写soc");
        if (soc < 0 || soc > 100) throw new Refusal(BAD_INPUT, "SOC值必须介于0%～100%之间");
        if (km < num(w, "outKm", 0)) throw new Refusal(BAD_INPUT, "还车公里数不能小于发车公里数");
        w.addProperty("orderState", "5");
        w.addProperty("backTime", System.currentTimeMillis());
        w.addProperty("backKm", km);
        w.addProperty("backSoc", soc);
        JsonObject v = find("vehicles", "id", str(w, "vehicleId"));
        if (v != null) {
            v.addProperty("km", km);
            v.addProperty("soc", soc);
            v.addProperty("lastBackKm", km);
        }
        return null;
    }

    /** Records the costs of a returned task (once); an ETC fee updates the vehicle's card balance. */
    private Object addCost(JsonObject p, JsonObject u) throws Refusal {
        JsonObject w = task(u, String.valueOf(needInt(p, "id", "任务编号有误")));
        if (!done(w)) throw new Refusal(CONFLICT, "任务尚未还车，不能填写费用");
        if ("1".equals(str(w, "isFillCost"))) throw new Refusal(CONFLICT, "该任务费用已填写");
        boolean energy = "1".equals(str(p, "isEnergy"));
        int before = num(p, "energyBeforeSoc", 0), after = num(p, "energyAfterSoc", 0);
        if (energy && (before < 0 || before > 100 || after < 0 || after > 100)) throw new Refusal(BAD_INPUT, "请输入正确的SOC");
        if (num(p, "passengerNum", 0) < 0) throw new Refusal(BAD_INPUT, "乘客人数不能为负");
        for (String k : COSTS) if (dbl(p, k) < 0) throw new Refusal(BAD_INPUT, "费用不能为负");
        w.addProperty("passengerNum", num(p, "passengerNum", 0));
        w.addProperty("isEnergy", energy ? "1" : "0");
        w.addProperty("energyBeforeSoc", before);
        w.addProperty("energyAfterSoc", after);
        for (String k : COSTS) w.addProperty(k, dbl(p, k));
        w.addProperty("isFillCost", "1");
        JsonObject v = find("vehicles", "id", str(w, "vehicleId"));
        if (v != null && dbl(p, "etcFee") > 0) v.addProperty("etcBalance", dbl(p, "etcBalance"));
        return null;
    }

    /** The first day of "year"/"month" (1-based; default this month). */
    private LocalDate month(JsonObject p) throws Refusal {
        int m = num(p, "month", LocalDate.now().getMonthValue());
        if (m < 1 || m > 12) throw new Refusal(BAD_INPUT, "月份有误");
        return LocalDate.of(num(p, "year", LocalDate.now().getYear()), m, 1);
    }

    /** Finished (returned) tasks of the month: count, commission total and per day. */
    private Object calendar(JsonObject p, JsonObject u) throws Refusal {
        LocalDate first = month(p);
        double[] perDay = new double[32];
        boolean[] worked = new boolean[32];
        int count = 0;
        double total = 0;
        for (JsonObject t : tasks(u, w -> done(w) && first.equals(date(ms(w, "startTime")).withDayOfMonth(1)), Comparator.comparingLong(w -> ms(w, "startTime")))) {
            int d = date(ms(t, "startTime")).getDayOfMonth();
            perDay[d] += dbl(t, "commissionFee");
            worked[d] = true;
            total += dbl(t, "commissionFee");
            count++;
        }
        JsonArray list = new JsonArray();
        for (int d = 1; d < 32; d++) {
            if (!worked[d]) continue;
            JsonObject r = new JsonObject();
            r.addProperty("day", d);
            r.addProperty("commissionFee", perDay[d]);
            list.add(r);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", count);
        out.addProperty("commissionFee", total);
        out.add("list", list);
        return out;
    }
}
