// Part of the replacement server (stubs/server): the account operations (users, verification codes, messages).
package stubserver;

import java.util.Map;

/** Accounts: userReg, checkLogin, password and profile changes, verification codes (getMimazh prints the code), messages. */
public final class AccountOps {
	private AccountOps() {
	}

	static void register(Map<String, Op> ops, Store store) {
	}
}
