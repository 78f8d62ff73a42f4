/*
 * Routes each call on the path after valtech/api/v2/ and keeps what it issues in memory. The token
 * endpoint, or authorize followed by an authorization_code grant, maps a fresh access token to an
 * account id. The account and device calls resolve that token back to the account, so they fail
 * with invalid_token until a token call has succeeded. Newsletter and device changes live only in
 * these maps, never in accounts.json.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend: the account service under valtech/api/v2 (OAuth providers,
 * token, accounts/me, devices, account, sign-out). It issues its own access tokens at the token
 * endpoint and checks them on the account calls. Known accounts and providers: data/accounts.json.
 */
final class Accounts {

    private final BackendServer server;
    /** Issued access tokens to the account id (sub). */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Accounts by sub as they stand now (newsletter changes included). */
    final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** Devices posted per account. */
    final Map<String, JSONArray> devices = new ConcurrentHashMap<>();
    /** Authorization codes issued at authorize, to the account id. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    Accounts(BackendServer server) {
        this.server = server;
    }

    void handle(BackendServer.Call call, String[] seg) throws Exception {
        String prefix = "/valtech/api/v2/";
        String path = call.path.startsWith(prefix) ? call.path.substring(prefix.length()) : "";
        JSONObject config = new JSONObject(server.file("accounts.json"));
        String[] p = path.split("/");
        if (path.startsWith("oauth2/providers/") && p.length == 3) {
            providers(call, config, p[2]);
        } else if (path.equals("oauth2/token") && "POST".equals(call.method)) {
            token(call, config);
        } else if (path.equals("oauth2/authorize")) {
            String sub = account(config, call.query.getOrDefault("id_provider", ""), UUID.randomUUID().toString()).getString("sub");
            String code = "code-" + UUID.randomUUID();
            codes.put(code, sub);
            call.redirect(call.query.getOrDefault("redirect_uri", "https://app.vendor.example/") + "?code=" + code);
        } else if (path.equals("oauth2/signout")) {
            if (!config.getString("clientId").equals(call.query.get("client_id"))) {
                call.reply(400, "text/html;charset=UTF-8", "<html><body>Unknown client</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            server.record(call.path, call.query.toString());
            call.redirect(config.getString("signedOutRedirect"));
        } else if (path.equals("accounts/me") && "GET".equals(call.method)) {
            JSONObject account = bearer(call);
            if (account == null) {
                invalidToken(call);
            } else {
                call.json(200, account.toString());
            }
        } else if (path.startsWith("accounts/") && "POST".equals(call.method) && (p.length == 2 || (p.length == 3 && p[2].equals("devices")))) {
            JSONObject account = bearer(call);
            if (account == null) {
                invalidToken(call);
            } else if (!account.getString("sub").equals(p[1])) {
                oauthError(call, 403, "forbidden", "Not this account");
            } else if (p.length == 3) {
                JSONArray mine = devices.computeIfAbsent(p[1], k -> new JSONArray());
                mine.put(new JSONObject(call.body));
                call.json(201, new JSONObject().put("sub", p[1]).put("devices", mine.length()).toString());
            } else {
                JSONObject change = new JSONObject(call.body);
                if (change.has("newsletter_opt_in")) {
                    account.put("newsletter_opt_in", change.getBoolean("newsletter_opt_in"));
                }
                call.json(200, account.toString());
            }
        } else {
            call.json(404, "{\"error\":\"not_found\",\"error_description\":\"no such resource\"}");
        }
    }

    /** GET oauth2/providers/{id}?country=: [{id_provider, authorize_uri}] offered in that country. */
    private void providers(BackendServer.Call call, JSONObject config, String providerId) throws JSONException {
        if (!config.getString("providerId").equals(providerId)) {
            call.json(404, "{\"error\":\"not_found\",\"error_description\":\"unknown provider id\"}");
            return;
        }
        JSONArray names = providerNames(config, call.query.getOrDefault("country", ""));
        JSONArray answer = new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            answer.put(new JSONObject().put("id_provider", names.getString(i)).put("authorize_uri",
                    server.base() + "/valtech/api/v2/oauth2/authorize?id_provider=" + names.getString(i)));
        }
        call.json(200, answer.toString());
    }

    private static JSONArray providerNames(JSONObject config, String country) throws JSONException {
        JSONObject byCountry = config.getJSONObject("providers");
        return byCountry.has(country) ? byCountry.getJSONArray(country) : byCountry.getJSONArray("default");
    }

    /**
     * POST oauth2/token, form body, Authorization: Basic base64(clientId:secret). Grants: the SSO
     * token grant (sso_token), the provider token grant (id_provider with id_token or
     * federated_token, country) and authorization_code. Errors: {error, error_description} with
     * "Invalid sso token" and "email missing" as SsoSignInFlow decodes them.
     */
    private void token(BackendServer.Call call, JSONObject config) throws Exception {
        String auth = call.headers.getOrDefault("Authorization", "");
        String client = "";
        if (auth.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            // Only the client id before the colon is compared. The secret after it is dropped,
            // although OAuth client authentication also checks the secret.
            client = pair.contains(":") ? pair.substring(0, pair.indexOf(':')) : pair;
        }
        if (!config.getString("clientId").equals(client)) {
            oauthError(call, 401, "invalid_client", "Unknown client");
            return;
        }
        Map<String, String> form = BackendServer.parseQuery(call.body);
        String grant = form.getOrDefault("grant_type", "");
        JSONObject account;
        if (grant.equals("https://account.vendor.example/sso_token")) {
            String ssoToken = form.getOrDefault("sso_token", "");
            if (ssoToken.isEmpty() || contains(config.getJSONArray("invalidSsoTokens"), ssoToken)) {
                oauthError(call, 400, "invalid_grant", "Invalid sso token");
                return;
            }
            account = account(config, "sonyxperia", ssoToken);
        } else if (grant.equals("https://account.vendor.example/providertoken")) {
            String provider = form.getOrDefault("id_provider", "");
            String token = form.getOrDefault("id_token", form.getOrDefault("federated_token", ""));
            if (!contains(providerNames(config, form.getOrDefault("country", "")), provider) || token.isEmpty()) {
                oauthError(call, 400, "invalid_grant", "Invalid provider token");
                return;
            }
            account = account(config, provider, token);
            if (account.optString("email").isEmpty()) {
                oauthError(call, 400, "invalid_request", "email missing");
                return;
            }
        } else if (grant.equals("authorization_code") && codes.containsKey(form.getOrDefault("code", ""))) {
            account = accounts.get(codes.remove(form.get("code")));
        } else {
            oauthError(call, 400, "unsupported_grant_type", "Unknown grant " + grant);
            return;
        }
        String accessToken = "at-" + UUID.randomUUID();
        tokens.put(accessToken, account.getString("sub"));
        // expires_in reports 3600 seconds, but the stub never expires or revokes a token, not even
        // at sign-out.
        call.json(200, new JSONObject().put("access_token", accessToken).put("token_type", "Bearer")
                .put("expires_in", 3600).put("scope", form.getOrDefault("scope", "")).toString());
    }

    /**
     * The account that a provider token signs in: the one in accounts.json listing the token (or,
     * for the Xperia Services stand-in's sso token "sso:{e-mail}:{id}", having that e-mail), or one
     * made up from provider and token, or from that e-mail (the same pair or e-mail gives the same account).
     */
    private JSONObject account(JSONObject config, String provider, String token) throws Exception {
        String email = provider.equals("sonyxperia") && token.startsWith("sso:") && token.lastIndexOf(':') > 3
                ? token.substring(4, token.lastIndexOf(':')) : null;
        JSONArray known = config.getJSONArray("accounts");
        JSONObject account = null;
        for (int i = 0; i < known.length() && account == null; i++) {
            if (contains(known.getJSONObject(i).getJSONArray("tokens"), token)
                    || known.getJSONObject(i).getString("email").equals(email)) {
                account = new JSONObject(known.getJSONObject(i).toString());
                account.remove("tokens");
            }
        }
        if (account == null) {
            String sub = "user-" + BackendServer.hash(email != null ? email : provider + ":" + token).substring(0, 10);
            account = new JSONObject().put("sub", sub).put("name", "User " + sub.substring(5, 9))
                    .put("email", email != null ? email : sub + "@example.com").put("image", server.base() + "/img/" + sub + ".png")
                    .put("newsletter_opt_in", false);
        }
        JSONObject existing = accounts.putIfAbsent(account.getString("sub"), account);
        return existing != null ? existing : account;
    }

    /** The account of the access token given as access_token parameter or as Bearer header. */
    private JSONObject bearer(BackendServer.Call call) {
        String token = call.query.get("access_token");
        String auth = call.headers.getOrDefault("Authorization", "");
        if (token == null && auth.startsWith("Bearer ")) {
            token = auth.substring(7).trim();
        }
        String sub = token == null ? null : tokens.get(token);
        return sub == null ? null : accounts.get(sub);
    }

    private static void invalidToken(BackendServer.Call call) throws JSONException {
        oauthError(call, 401, "invalid_token", "Invalid access token");
    }

    private static void oauthError(BackendServer.Call call, int status, String error, String description) throws JSONException {
        call.json(status, new JSONObject().put("error", error).put("error_description", description).toString());
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.getString(i))) {
                return true;
            }
        }
        return false;
    }
}
