package stubs.server;

import static stubs.server.Api.img;
import static stubs.server.Api.ok;
import static stubs.server.Api.page;
import static stubs.server.Api.result;
import static stubs.server.Api.s;
import static stubs.server.Json.obj;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handlers of the account pages: binding a phone to the logged-in account (a WeChat account has
 * none), the accounts tied to it (account and security, choosing the common account, switching,
 * unbinding) and the professions a user who becomes a seller chooses. Each answers in the shape
 * its ServiceUtils decode method reads (decodeLoginResult, decodeManageAccountInfoData,
 * parseProfessionInfo, parseSellerProfileInfo, decodeResultMessage).
 * <p>
 * Accounts tied together list each other's user ids in "linked"; professions chosen by a user are
 * kept in its "professions" ({id, is_major}), from the catalogue "professions" of data.json.
 */
final class ApiAccount {
	static final int PAGE_BIND_SETPWD = 1220168, PAGE_BIND_PHONE = 1220169, PAGE_SELECT_PROFESSION = 1220172,
			PAGE_MY_PROFESSION = 1220174, PAGE_BIND_GUID = 1220175, PAGE_SET_ACCOUNT = 1220180,
			PAGE_BIND_VERITYCODE = 1220181;
	static final int MAX_PROFESSIONS = 3;

	private final Api api;
	private final Store store;

	ApiAccount(Api api, Store store) {
		this.api = api;
		this.store = store;
	}

	void register(Map<String, Api.Handler> routes) {
		routes.put("/customer/bind_phone.php", this::bindPhone);
		routes.put("/customer/unbind_phone.php", this::unbind);
		routes.put("/customer/change_account.php", this::changeAccount);
		routes.put("/mobile_app/customer/user/account_secure.php", this::accountSecure);
		routes.put("/mobile_app/customer/user/account_setting.php", this::accountSetting);
		routes.put("/mobile_app/customer/service/profession_list.php", this::professionList);
		routes.put("/mobile_app/customer/user/your_profession.php", this::yourProfession);
		routes.put("/mobile_app/customer/user/profession_edit.php", this::professionEdit);
		routes.put("/mobile_app/customer/user/profession_operate.php", this::professionOperate);
	}

	/** Where "become a seller" leads: bind a phone first, then choose professions, then see them. */
	static String sellerLink(Map<String, Object> user) {
		if (s(user.get("phone")).isEmpty())
			return page(PAGE_BIND_GUID);
		return professions(user).isEmpty() ? page(PAGE_SELECT_PROFESSION, "fr", "mine") : page(PAGE_MY_PROFESSION);
	}

	static Map<String, Object> failure(String msg) {
		return ok(obj("code", 0, "msg", msg));
	}

	@SuppressWarnings("unchecked")
	static List<Object> linked(Map<String, Object> account) {
		Object l = account.get("linked");
		if (!(l instanceof List)) {
			l = new ArrayList<Object>();
			account.put("linked", l);
		}
		return (List<Object>) l;
	}

	/** The account itself first, then the accounts tied to it. */
	List<Map<String, Object>> group(Map<String, Object> account) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		l.add(account);
		for (Object id : linked(account)) {
			Map<String, Object> other = store.account(s(id));
			if (other != null)
				l.add(other);
		}
		return l;
	}

	static String masked(String phone) {
		return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
	}

	Map<String, Object> session(Map<String, Object> account) {
		return store.openSession(s(account.get("user_id")));
	}

	/**
	 * post_type "mobile": which page binds the phone (one that has an account: its verify code;
	 * a new one: verify code and password). post_type "password": binds it; a new number becomes
	 * the account's phone and password, a known one ties its account to this one.
	 */
	@SuppressWarnings("unchecked")
	Object bindPhone(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		String phone = r.str("mobile_phone");
		if (!s(u.get("phone")).isEmpty())
			return failure("该帐号已绑定手机号" + masked(s(u.get("phone"))));
		if (!phone.matches("1\\d{10}"))
			return failure("请输入11位正确的手机号码");
		Map<String, Object> owner = store.accountByPhone(phone);
		if ("mobile".equals(r.str("post_type")))
			return ok(obj("code", 1, "msg", "", "bind_url", page(owner != null ? PAGE_BIND_VERITYCODE : PAGE_BIND_SETPWD, "mobile_phone", phone)));
		if (owner == null) {
			String pwd = r.str("password");
			if (!api.codeMatches(phone, r.str("verify_code"), "2"))
				return failure("验证码错误或已过期");
			if (pwd.length() < 6 || pwd.length() > 31)
				return failure("请正确填写6-31位密码");
			u.put("phone", phone);
			u.put("pwd", pwd);
			store.verifyCodes.remove(phone);
			Map<String, Object> info = api.loginInfo(u, session(u), "绑定成功");
			((Map<String, Object>) info.get("data")).put("tips", "手机号" + masked(phone) + "已绑定，以后可用手机号和密码登录");
			return info;
		}
		if (!api.codeMatches(phone, r.str("verify_code"), "3"))
			return failure("验证码错误或已过期");
		if (linked(u).contains(owner.get("user_id")))
			return failure("该手机帐号已与你的帐号关联");
		store.verifyCodes.remove(phone);
		linked(u).add(owner.get("user_id"));
		linked(owner).add(u.get("user_id"));
		// then the user picks which of the two accounts to use
		Map<String, Object> info = api.loginInfo(u, session(u), "绑定成功");
		((Map<String, Object>) info.get("data")).put("bind_url", page(PAGE_SET_ACCOUNT));
		return info;
	}

	/** Unties the account user_phone_id from the logged-in one. */
	Object unbind(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		String other = r.str("user_phone_id");
		if (!linked(u).remove(other))
			return failure("该帐号未与你的帐号关联");
		Map<String, Object> o = store.account(other);
		if (o != null)
			linked(o).remove(u.get("user_id"));
		return api.loginInfo(u, session(u), "解绑成功");
	}

	/** Logs in as the account tied to the logged-in one. */
	Object changeAccount(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		List<Map<String, Object>> group = group(u);
		if (group.size() < 2)
			return failure("没有可切换的帐号");
		Map<String, Object> other = group.get(1);
		String name = s(other.get(other.containsKey("name") ? "name" : "nickname"));
		return api.loginInfo(other, session(other), "已切换到帐号" + name);
	}

	Map<String, Object> accountRow(Map<String, Object> a, Map<String, Object> current) {
		boolean self = a == current;
		String phone = s(a.get("phone"));
		boolean wx = a.containsKey("wx_openid");
		Map<String, Object> row = obj("title", wx ? "微信帐号" : "手机帐号", "nickname", a.get(a.containsKey("name") ? "name" : "nickname"),
				"user_id", a.get("user_id"), "phone", masked(phone), "icon", img(a.get(a.containsKey("avatar") ? "avatar" : "icon"), 100, 100),
				"location_id", a.get("location_id"), "level", img("level_" + s(a.get("level")), 36, 36),
				"is_set", self, "recommend", !phone.isEmpty(), "reset_pwd", !phone.isEmpty(), "status", self ? 1 : 0,
				"desc", self ? "当前登录" : "");
		if (self && phone.isEmpty())
			row.put("bind_phone", obj("title", "绑定手机", "value", "", "desc", "绑定后可用手机号登录", "request", page(PAGE_BIND_PHONE, "from", "bind")));
		return row;
	}

	Object accountList(Request r, String notice) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> a : group(u))
			rows.add(accountRow(a, u));
		Map<String, Object> data = obj("notice", notice, "list", rows);
		if (s(u.get("phone")).isEmpty())
			data.put("bind_url", page(PAGE_BIND_PHONE, "from", "bind"));
		return ok(data);
	}

	/** Account and security: the logged-in account and the accounts tied to it. */
	Object accountSecure(Request r) throws Api.ApiError {
		return accountList(r, "解绑后，被解绑的帐号将不能再切换登录");
	}

	/** Choosing the common account: the same accounts, the logged-in one set. */
	Object accountSetting(Request r) throws Api.ApiError {
		return accountList(r, "常用帐号是打开约约时登录的帐号");
	}

	// ---- professions ----

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> professions(Map<String, Object> user) {
		Object l = user.get("professions");
		if (!(l instanceof List)) {
			l = new ArrayList<Object>();
			user.put("professions", l);
		}
		return (List<Map<String, Object>>) l;
	}

	Map<String, Object> profession(Object id) {
		return store.find("professions", "id", id);
	}

	Object professionList(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		Set<String> mine = new LinkedHashSet<String>();
		for (Map<String, Object> p : professions(u))
			mine.add(s(p.get("id")));
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> p : store.list("professions"))
			rows.add(obj("id", p.get("id"), "title", p.get("title"), "desc", p.get("desc"), "image", img(p.get("image"), 120, 120),
					"selected", mine.contains(s(p.get("id")))));
		return ok(obj("title", "选择职业", "max_num", MAX_PROFESSIONS, "description", "最多选择" + MAX_PROFESSIONS + "种职业，选择后可在商家版发布对应的服务",
				"list", rows));
	}

	/** The user's professions, or (profession_ids given) the ones chosen to be confirmed. */
	Object yourProfession(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		String major = "";
		for (Map<String, Object> p : professions(u))
			if (Boolean.TRUE.equals(p.get("is_major")))
				major = s(p.get("id"));
		List<String> ids = new ArrayList<String>();
		if (!r.str("profession_ids").isEmpty()) {
			for (String id : r.str("profession_ids").split(","))
				if (profession(id.trim()) != null)
					ids.add(id.trim());
			if (!ids.contains(major) && !ids.isEmpty())
				major = ids.get(0);
		} else {
			for (Map<String, Object> p : professions(u))
				ids.add(s(p.get("id")));
		}
		List<Object> rows = new ArrayList<Object>();
		for (String id : ids) {
			Map<String, Object> p = profession(id);
			rows.add(obj("id", id, "title", p.get("title"), "desc", p.get("desc"), "image", img(p.get("image"), 120, 120), "is_major", id.equals(major)));
		}
		return ok(obj("profile_id", u.get("user_id"), "seller", u.get("nickname"), "avatar", img(u.get("icon"), 120, 120), "profession", rows));
	}

	/** Keeps the professions confirmed (profession_ids); the main one stays if still chosen. */
	@SuppressWarnings("unchecked")
	Object professionEdit(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		Set<String> ids = new LinkedHashSet<String>();
		for (String id : r.str("profession_ids").split(","))
			if (profession(id.trim()) != null)
				ids.add(id.trim());
		if (ids.isEmpty())
			return result(false, "请选择职业");
		if (ids.size() > MAX_PROFESSIONS)
			return result(false, "最多只能选择" + MAX_PROFESSIONS + "种职业");
		String major = null;
		for (Map<String, Object> p : professions(u))
			if (Boolean.TRUE.equals(p.get("is_major")) && ids.contains(s(p.get("id"))))
				major = s(p.get("id"));
		if (major == null)
			major = ids.iterator().next();
		List<Map<String, Object>> l = professions(u);
		l.clear();
		for (String id : ids)
			l.add(obj("id", id, "is_major", id.equals(major)));
		Map<String, Object> answer = result(true, "职业已提交");
		((Map<String, Object>) answer.get("data")).put("url", page(PAGE_MY_PROFESSION));
		return answer;
	}

	/** operate "major": profession_id becomes the user's main profession. */
	Object professionOperate(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		String id = r.str("profession_id");
		if (!"major".equals(r.str("operate")))
			return result(false, "不支持的操作");
		boolean found = false;
		for (Map<String, Object> p : professions(u))
			found |= id.equals(s(p.get("id")));
		if (!found)
			return result(false, "你没有选择该职业");
		for (Map<String, Object> p : professions(u))
			p.put("is_major", id.equals(s(p.get("id"))));
		return result(true, "已设为主职业");
	}
}
