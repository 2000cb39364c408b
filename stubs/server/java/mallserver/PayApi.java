// Stand-in for the payment server's fast-payment endpoint (part of the server stand-in): places a
// payment order with the card details. Like any payment stand-in it never takes money: the order
// is left waiting for its payment code, unpaid.
package mallserver;

import org.json.JSONObject;

public class PayApi {

	public PayApi(final MallServer server) {
		server.put("ChannelMakeOrder", p -> {
			JSONObject order = server.find("payorders", "OrderID", p.get("OrderID"));
			if (order == null) {
				throw new MallServer.Fail("订单不存在");
			}
			if (server.find("paybanks", "BankCode", p.get("BankCode")) == null) {
				throw new MallServer.Fail("不支持该银行");
			}
			for (String k : new String[] {"BankName", "BankCode", "AccountType", "CardHolder", "CardNumber", "CardType", "CVV2", "IDs", "MobilePhone", "Validate"}) {
				order.put(k, p.get(k));
			}
			order.put("Status", "WaitPayCode");
			return new JSONObject(order.toString());
		});
	}
}
