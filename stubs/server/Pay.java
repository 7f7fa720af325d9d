// Stand-in backend (see Backend): the pay host (PaySetting.PayUrl and the app's CallBackUrl, both signed with the pay
// keys). The recharge page lists the preset's StarSaleList; a package the user picks becomes the user's open order
// (the page's script hands it to JsCall.playWX/playZFB); the app's paid callback credits that order's stars once.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Pay {

    private final Store store;
    private final Preset preset;
    /** Each user's open (unpaid) order: its package from StarSaleList. */
    private final Map<Long, JsonObject> open = new HashMap<>();
    private int orders;

    Pay(Store store, Preset preset) {
        this.store = store;
        this.preset = preset;
    }

    Http.Body handle(Http.Request req) throws Exception {
        Map<String, String> q = req.queryParams();
        JsonObject signed;
        Store.User me;
        try {
            signed = Envelope.open(q, Envelope.SIGN_PAY);
            me = store.userByToken(signed.has("AccessToken") ? signed.get("AccessToken").getAsString() : null);
            if (!signed.has("UserID") || signed.get("UserID").getAsLong() != me.id)
                throw new Refusal(Refusal.BAD_TOKEN, "用户不符");
        } catch (Refusal r) {
            throw new Http.Status(403, r.getMessage());
        }
        synchronized (store) {
            switch (req.path) {
                case "/PayCenter/Recharge/Index":
                    return page(rechargePage());
                case "/PayCenter/PayNow/Order":
                    return order(me, q.get("Star"));
                case "/PayCenter/PayNow/CallBackUrl":
                    return page(callback(me, signed));
                default:
                    throw new Http.Status(404, "not found: " + req.host + req.path);
            }
        }
    }

    /** The packages; a tap asks for an order with the page's own signed query and pays it through the app. */
    private String rechargePage() {
        StringBuilder sb = new StringBuilder("<h3>星钻充值</h3>");
        for (JsonElement e : preset.preset().getAsJsonArray("StarSaleList")) {
            JsonObject p = e.getAsJsonObject();
            sb.append("<p><button onclick=\"pay(").append(p.get("Star")).append(",JsCall.playWX)\">微信</button>")
                    .append("<button onclick=\"pay(").append(p.get("Star")).append(",JsCall.playZFB)\">支付宝</button> ")
                    .append(p.get("Star")).append("星钻 ￥").append(p.get("Price")).append("</p>");
        }
        return sb.append("<script>function pay(star,play){var x=new XMLHttpRequest();")
                .append("x.open('GET','/PayCenter/PayNow/Order'+location.search+'&Star='+star,false);x.send();")
                .append("play.call(JsCall,x.responseText);}</script>").toString();
    }

    /** Makes the user's open order for one StarSaleList package: {"Data": the encrypted order for Ipaynow}. */
    private Http.Body order(Store.User me, String star) throws Exception {
        for (JsonElement e : preset.preset().getAsJsonArray("StarSaleList")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("Star").getAsString().equals(star)) {
                JsonObject order = new JsonObject();
                order.addProperty("OrderNo", "X" + (++orders));
                order.addProperty("Star", p.get("Star").getAsLong());
                order.addProperty("Amount", p.get("Price").getAsLong() * 100);
                open.put(me.id, order);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Data", Envelope.encrypt(order.toString()));
                return Http.json(m);
            }
        }
        throw new Http.Status(404, "no such package: " + star);
    }

    /** A paid result settles the user's open order once; anything else credits nothing. */
    private String callback(Store.User me, JsonObject result) {
        if (!"00".equals(result.has("respCode") ? result.get("respCode").getAsString() : null))
            return "未支付";
        JsonObject order = open.remove(me.id);
        if (order == null)
            return "没有待支付的订单";
        me.stars += order.get("Star").getAsLong();
        return "充值成功：" + order.get("Star").getAsLong() + "星钻";
    }

    private static Http.Body page(String body) {
        return new Http.Body("text/html; charset=utf-8",
                ("<html><meta charset=\"utf-8\"><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
