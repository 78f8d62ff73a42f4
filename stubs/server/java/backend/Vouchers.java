package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend: voucher campaigns (data/vouchers.json: type and code pool per
 * campaign) and the music redeem feed for albums whose campaign codes were reserved here.
 */
final class Vouchers {

    private final BackendServer server;
    /** Reserved codes: campaign id to (client id to code). A code is given to one client only. */
    final Map<String, Map<String, String>> reserved = new ConcurrentHashMap<>();
    /** Single-use campaign tokens and the client that used each. */
    private final Map<String, String> usedTokens = new ConcurrentHashMap<>();

    Vouchers(BackendServer server) {
        this.server = server;
    }

    /**
     * GET vouchers/{campaignId}: {campaign_type, link_to_reserve}. POST
     * vouchers/{campaignId}/reserve (header Authentication: the client id for open campaigns, the
     * campaign token for token campaigns, the PASS HMAC for hmac campaigns; body {clientId,
     * applicationId, userId?}): 201 {voucher} (hmac: also iv). Errors are {status_code} as
     * ReserveVoucherResponseHandler maps them: 400 bad request, 401 bad key, 403 campaign spent,
     * 404 unknown campaign or token, 410 token already used.
     */
    void campaign(BackendServer.Call call, String[] seg) throws Exception {
        JSONObject campaign = seg.length < 2 ? null
                : new JSONObject(server.file("vouchers.json")).getJSONObject("campaigns").optJSONObject(seg[1]);
        if (campaign == null) {
            error(call, 404);
        } else if (seg.length == 2 && "GET".equals(call.method)) {
            call.json(200, new JSONObject().put("campaign_type", campaign.getString("type"))
                    .put("link_to_reserve", server.base() + "/vouchers/" + seg[1] + "/reserve").toString());
        } else if (seg.length == 3 && "reserve".equals(seg[2]) && "POST".equals(call.method)) {
            reserve(call, seg[1], campaign);
        } else {
            error(call, 404);
        }
    }

    private void reserve(BackendServer.Call call, String campaignId, JSONObject campaign) throws Exception {
        String key = call.headers.getOrDefault("Authentication", "");
        String clientId;
        try {
            clientId = new JSONObject(call.body).optString("clientId", "");
        } catch (JSONException e) {
            clientId = "";
        }
        if (clientId.isEmpty()) {
            error(call, 400);
            return;
        }
        String type = campaign.getString("type");
        if (key.isEmpty() || (type.equals("open") && !key.equals(clientId))) {
            error(call, 401);
            return;
        }
        if (type.equals("token")) {
            if (!contains(campaign.optJSONArray("tokens"), key)) {
                error(call, 404);
                return;
            }
            String usedBy = usedTokens.get(key);
            if (usedBy != null && !usedBy.equals(clientId)) {
                error(call, 410);
                return;
            }
        }
        String code;
        synchronized (this) {
            Map<String, String> mine = reserved.computeIfAbsent(campaignId, k -> new ConcurrentHashMap<>());
            code = mine.get(clientId);
            JSONArray pool = campaign.getJSONArray("codes");
            for (int i = 0; code == null && i < pool.length(); i++) {
                if (!mine.containsValue(pool.getString(i))) {
                    code = pool.getString(i);
                    mine.put(clientId, code);
                }
            }
            if (code != null && contains(campaign.optJSONArray("singleUseTokens"), key)) {
                usedTokens.put(key, clientId);
            }
        }
        if (code == null) {
            error(call, 403);
            return;
        }
        JSONObject answer = new JSONObject().put("voucher", code);
        if (type.equals("hmac")) {
            // The code goes out as it is; the PASS service stand-in hands it back from fetchVoucher.
            answer.put("iv", BackendServer.hash(clientId + code));
        }
        call.json(201, answer.toString());
    }

    /**
     * GET music/redeem/{code}: the XML track feed of the album whose campaign the code was
     * reserved from (Track: TrackNumber, URL, ConfirmationURL), or an Error/ErrorCode feed.
     * GET music/file/{code}/{n}.mp3: the track. GET music/confirm/{code}/{n}: logs the delivery
     * (kept in posted under its path) and answers Status "Delivery logged".
     */
    void music(BackendServer.Call call, String[] seg) throws Exception {
        String code = seg.length > 2 ? seg[2] : "";
        String campaignId = campaignOf(code);
        JSONObject album = campaignId == null ? null : server.content.album(campaignId);
        String what = seg.length > 1 ? seg[1] : "";
        if (what.equals("redeem") && seg.length == 3) {
            if (album == null) {
                call.xml("<TrackFeed><Error>Invalid voucher</Error><ErrorCode>401</ErrorCode></TrackFeed>");
                return;
            }
            StringBuilder xml = new StringBuilder("<TrackFeed><Tracks>");
            JSONArray tracks = album.optJSONArray("tracks");
            for (int i = 0; tracks != null && i < tracks.length(); i++) {
                int n = tracks.getJSONObject(i).getInt("trackNumber");
                String prefix = server.base() + "/music/";
                xml.append("<Track><TrackNumber>").append(n).append("</TrackNumber><URL>").append(prefix)
                        .append("file/").append(code).append('/').append(n).append(".mp3</URL><ConfirmationURL>")
                        .append(prefix).append("confirm/").append(code).append('/').append(n)
                        .append("</ConfirmationURL></Track>");
            }
            call.xml(xml.append("</Tracks></TrackFeed>").toString());
        } else if (what.equals("file") && seg.length == 4 && album != null) {
            call.reply(200, "audio/mpeg", ("track " + seg[3] + " of " + code).getBytes(StandardCharsets.UTF_8));
        } else if (what.equals("confirm") && seg.length == 4) {
            if (album == null) {
                call.xml("<DeliveryConfirmation><Error>Invalid voucher</Error><ErrorCode>403</ErrorCode></DeliveryConfirmation>");
                return;
            }
            server.record(call.path, code + "/" + seg[3]);
            call.xml("<DeliveryConfirmation><Status>Delivery logged</Status></DeliveryConfirmation>");
        } else {
            call.reply(403, "text/plain", "forbidden".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The campaign a code was reserved from, or null when this server never gave it out. */
    private String campaignOf(String code) {
        for (Map.Entry<String, Map<String, String>> e : reserved.entrySet()) {
            if (e.getValue().containsValue(code)) {
                return e.getKey();
            }
        }
        return null;
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.getString(i))) {
                return true;
            }
        }
        return false;
    }

    private static void error(BackendServer.Call call, int status) throws JSONException {
        call.json(status, new JSONObject().put("status_code", status).toString());
    }
}
