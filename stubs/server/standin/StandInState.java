/*
 * Stand-in for the app's video server: the data behind StandInServer. The catalogue,
 * users and products come from stubs/server/catalogue.json; per client id it keeps the device, the
 * bound user and whether it is abroad; per user the VIP status, bought PPV programs, bookmarks and
 * history; and the pay orders, which stay unpaid until markPaid.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class StandInState {

    static class User {
        JSONObject profile;
        long vipUntil;
        final Set<Integer> bought = new HashSet<>();
        final LinkedHashMap<Integer, JSONObject> bookmarks = new LinkedHashMap<>();
        final LinkedHashMap<Integer, JSONObject> history = new LinkedHashMap<>();
    }

    static class Client {
        String deviceId;
        String userID;
        boolean overseas;
    }

    static class Order {
        String cid, productCode, itemCode;
        boolean paid;
        Object socket;
    }

    final JSONObject catalogue;
    final List<JSONObject> programs = new ArrayList<>();
    final Map<String, User> users = new HashMap<>();
    final Map<String, Client> clients = new HashMap<>();
    final List<Order> orders = new ArrayList<>();

    StandInState(JSONObject catalogue) throws JSONException {
        this.catalogue = catalogue;
        JSONArray list = catalogue.getJSONArray("programs");
        for (int i = 0; i < list.length(); i++) {
            programs.add(list.getJSONObject(i));
        }
        JSONArray u = catalogue.getJSONArray("users");
        for (int i = 0; i < u.length(); i++) {
            User user = new User();
            user.profile = u.getJSONObject(i);
            users.put(user.profile.getString("userID"), user);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    int pageSize(String kind) {
        return catalogue.optJSONObject("paging").optInt(kind, 10);
    }

    JSONObject program(int vid) {
        for (JSONObject p : programs) {
            if (p.optInt("vid") == vid) {
                return p;
            }
        }
        return null;
    }

    List<JSONObject> withTag(String tag) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : programs) {
            if (p.optJSONArray("tags").toString().contains("\"" + tag + "\"")) {
                out.add(p);
            }
        }
        return out;
    }

    List<JSONObject> search(String word) {
        List<JSONObject> out = new ArrayList<>();
        String w = word == null ? "" : word.trim().toUpperCase();
        for (JSONObject p : programs) {
            if (w.length() > 0 && (p.optString("py").contains(w) || p.optString("title").contains(w))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The client id for a device, if the request is signed with its channel's key. */
    synchronized String clientId(String channel, String device, String timestamp, String version,
                                 String signature) throws Exception {
        String key = catalogue.getJSONObject("channels").optString(channel, null);
        if (key == null || device == null || device.isEmpty()) {
            return null;
        }
        String data = "channelid=" + channel + "&deviceid=" + device + "&timestamp=" + timestamp
                + "&version=" + version;
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacMD5"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes("ASCII"))) {
            hex.append(String.format("%02x", b));
        }
        if (!hex.toString().equals(signature)) {
            return null;
        }
        for (Map.Entry<String, Client> e : clients.entrySet()) {
            if (device.equals(e.getValue().deviceId)) {
                return e.getKey();
            }
        }
        Client client = new Client();
        client.deviceId = device;
        String cid = "tv" + (100000 + clients.size());
        clients.put(cid, client);
        return cid;
    }

    synchronized Client client(String cid) {
        return cid == null ? null : clients.get(cid);
    }

    /** The user bound to the client, or null when nobody has scanned in on it. */
    synchronized User user(String cid) {
        Client client = client(cid);
        return client == null || client.userID == null ? null : users.get(client.userID);
    }

    synchronized boolean bind(String cid, String userID) {
        Client client = client(cid);
        if (client == null || !users.containsKey(userID)) {
            return false;
        }
        client.userID = userID;
        return true;
    }

    synchronized void unbind(String cid) {
        Client client = client(cid);
        if (client != null) {
            client.userID = null;
        }
    }

    static boolean isVip(User user) {
        return user != null && user.vipUntil > now();
    }

    synchronized Order newOrder(String cid, String productCode, String itemCode, Object socket) {
        Order order = new Order();
        order.cid = cid;
        order.productCode = productCode;
        order.itemCode = itemCode;
        order.socket = socket;
        orders.add(order);
        return order;
    }

    /** Marks the client's latest unpaid order paid and grants what it bought to the bound user. */
    synchronized Order markPaid(String cid) {
        User user = user(cid);
        for (int i = orders.size() - 1; i >= 0 && user != null; i--) {
            Order order = orders.get(i);
            if (order.cid.equals(cid) && !order.paid) {
                order.paid = true;
                if (order.itemCode != null && order.itemCode.length() > 0) {
                    user.bought.add(Integer.parseInt(order.itemCode));
                } else {
                    long from = Math.max(now(), user.vipUntil);
                    user.vipUntil = from + Long.parseLong(product(order.productCode)
                            .optString("expireDays", "30")) * 86400L;
                }
                return order;
            }
        }
        return null;
    }

    JSONObject product(String code) {
        JSONArray list = catalogue.optJSONArray("products");
        for (int i = 0; i < list.length(); i++) {
            if (list.optJSONObject(i).optString("productCode").equals(code)) {
                return list.optJSONObject(i);
            }
        }
        return new JSONObject();
    }
}
