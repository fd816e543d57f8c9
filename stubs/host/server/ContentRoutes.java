package server;

import static server.ApiServer.data;
import static server.ApiServer.find;
import static server.ApiServer.reply;
import static server.ApiServer.rows;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Endpoints of the server stand-in (see ApiServer) for content: the support contacts (seed's
 * "support"), membership purchases paid from the user's wallet_amount ("membership_purchases",
 * one per txn_id) and affiliate partner requests ("partner_requests").
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register() {
        ApiServer.route("get_support_details.php", p -> reply("200", data.get("support")));
        ApiServer.route("purchase_memebership.php", p -> {
            Map<String, Object> user = find("users", "id", p.get("user_id"));
            if (user == null) {
                return reply("404", "Unknown user");
            }
            if (find("membership_purchases", "txn_id", p.get("txn_id")) != null) {
                return reply("409", "Transaction " + p.get("txn_id") + " is already used");
            }
            long price = Long.parseLong(p.get("entry_amt").trim());
            long wallet = ((Number) user.get("wallet_amount")).longValue();
            if (wallet < price) {
                return reply("402", "Insufficient balance: add \u20B9 " + (price - wallet) + " to buy " + p.get("c_name"));
            }
            user.put("wallet_amount", wallet - price);
            Map<String, Object> purchase = new LinkedHashMap<>();
            purchase.put("user_id", p.get("user_id"));
            purchase.put("plan", p.get("c_name"));
            purchase.put("no_of_entry", p.get("no_of_entry"));
            purchase.put("amount", price);
            purchase.put("txn_id", p.get("txn_id"));
            rows("membership_purchases").add(purchase);
            return reply("200", p.get("c_name") + " membership activated", "wallet_amount", wallet - price);
        });
        ApiServer.route("become_partner.php", p -> {
            if (find("users", "id", p.get("user_id")) == null) {
                return reply("404", "Unknown user");
            }
            if (p.getOrDefault("name", "").trim().isEmpty()) {
                return reply("400", "Please enter your name");
            }
            rows("partner_requests").add(new LinkedHashMap<>(p));
            return reply("200", "Thanks " + p.get("name") + ", we will contact you about your " + p.get("affiliate_type") + " partnership");
        });
    }
}
