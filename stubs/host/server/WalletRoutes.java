package server;

import static server.ApiServer.acceptCode;
import static server.ApiServer.data;
import static server.ApiServer.find;
import static server.ApiServer.issueCode;
import static server.ApiServer.reply;
import static server.ApiServer.rows;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the server stand-in (see ApiServer) for Add Cash: the promocodes that have not ended
 * with the user's Aadhaar state, the restricted states and the terms; Aadhaar OTP verification
 * (codes keyed aadhaar:USERID:NUMBER; verified users in the seed's "aadhaar"); payment orders
 * ("payment_orders") and the report of a paid one, which credits the order's amount to the user's
 * wallet_amount.
 */
final class WalletRoutes {

    private WalletRoutes() {
    }

    static void register() {
        ApiServer.route("get_promocodes.php", p -> {
            String userId = p.get("user_id");
            if (find("users", "id", userId) == null) {
                return reply("404", "Unknown user");
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            List<Map<String, Object>> running = new ArrayList<>();
            for (Map<String, Object> promocode : rows("promocodes")) {
                if (String.valueOf(promocode.get("end_dt")).compareTo(now) > 0) {
                    running.add(promocode);
                }
            }
            return reply("200", "Promocodes", "is_aadhar_verify", find("aadhaar", "user_id", userId) != null,
                    "state_list", data.get("restricted_states"), "terms", data.get("promocode_terms"), "promocodes", running);
        });
        ApiServer.route("aadhaar/generate_otp.php", p -> {
            String number = String.valueOf(p.get("aadhaar_no"));
            if (find("users", "id", p.get("user_id")) == null || !number.matches("\\d{12}")) {
                return reply("400", "Please enter a valid 12 digit Aadhaar number");
            }
            issueCode("aadhaar:" + p.get("user_id") + ":" + number);
            return reply("200", "OTP sent to the mobile number linked with Aadhaar " + number);
        });
        ApiServer.route("aadhaar/submit_otp.php", p -> {
            if (!acceptCode("aadhaar:" + p.get("user_id") + ":" + p.get("aadhaar_no"), p.get("otp"))) {
                return reply("400", "Invalid OTP");
            }
            Map<String, Object> verified = new LinkedHashMap<>();
            verified.put("user_id", p.get("user_id"));
            verified.put("aadhaar_no", p.get("aadhaar_no"));
            rows("aadhaar").add(verified);
            return reply("200", "Aadhaar verified successfully");
        });
        ApiServer.route("create_payment_order_v1.php", p -> {
            String amount = String.valueOf(p.get("amount"));
            String code = p.getOrDefault("promocode", "");
            Map<String, Object> promocode = find("promocodes", "code", code);
            if (find("users", "id", p.get("user_id")) == null || !amount.matches("[1-9]\\d*")) {
                return reply("400", "Please enter a valid amount");
            }
            if (!code.isEmpty() && (promocode == null || Long.parseLong(amount) < Long.parseLong((String) promocode.get("min_amount")))) {
                return reply("400", "Promocode " + code + " is not valid for \u20B9 " + amount);
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_id", "ORD" + (1001 + rows("payment_orders").size()));
            order.put("user_id", p.get("user_id"));
            order.put("amount", Long.parseLong(amount));
            order.put("promocode", code);
            order.put("status", "PENDING");
            rows("payment_orders").add(order);
            return reply("200", "Order created", "order_id", order.get("order_id"));
        });
        ApiServer.route("add_cash_v1.php", p -> {
            Map<String, Object> order = find("payment_orders", "order_id", p.get("order_id"));
            Map<String, Object> user = find("users", "id", p.get("user_id"));
            if (order == null || user == null || !order.get("user_id").equals(p.get("user_id")) || !"PENDING".equals(order.get("status"))) {
                return reply("400", "No pending order " + p.get("order_id") + " for this user");
            }
            order.put("status", "PAID");
            order.put("txn_id", p.get("txn_id"));
            long wallet = ((Number) user.get("wallet_amount")).longValue() + (Long) order.get("amount");
            user.put("wallet_amount", wallet);
            return reply("200", "\u20B9 " + order.get("amount") + " added to your wallet", "wallet_amount", wallet);
        });
    }
}
