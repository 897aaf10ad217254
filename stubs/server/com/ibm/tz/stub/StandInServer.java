/*
 * Stand-in for the registration server (/moaregister/moa/...), its SMS gateway (codes are printed
 * as "SMS <mobile> <code>" on System.out), its file host (uploaded images and the APK under /files/)
 * and the OCR service (runs Debian's tesseract with chi_sim). Everything is kept in memory; a review
 * of an application is set through review(), there is no endpoint for it.
 */
package com.ibm.tz.stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {

	/** 启动选项：版本信息、通知与所提供的APK */
	public static class Options {
		public String version = "1.0", shouldUpdate = "0", message = "", noticeTitle = "通知", notice = "", apk = null;
	}

	private static final String BASE = "/moaregister/moa/", OCR_PATH = "/idl_baidu/baiduocrpay/idlocrpaid";

	/** 一条申请：种类（individual / enterprise）与其JSON */
	private record App(String kind, JSONObject json) {
	}

	private final Options o;
	private final String apkName, created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String[]> accounts = new HashMap<>(); // mobile -> {userID, MD5密码}
	private final Map<String, byte[]> files = new HashMap<>();
	private final List<App> apps = new ArrayList<>(); // 按提交顺序
	private final Random random = new Random();
	private int users, images, persons, companies;
	private HttpServer server;
	private ExecutorService pool;

	public StandInServer(Options o) {
		this.o = o;
		apkName = o.apk == null ? "app.apk" : new File(o.apk).getName();
	}

	/** 在127.0.0.1上启动，port为0时任选空闲端口；返回端口 */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		pool = Executors.newCachedThreadPool();
		server.setExecutor(pool);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String ocrUrl() {
		return url() + OCR_PATH;
	}

	/** 最后一次发给该手机号的验证码，没有则为null */
	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	/** 直接建立账户，返回userID */
	public synchronized String addAccount(String mobile, String md5Password) {
		String id = "u" + (++users);
		accounts.put(mobile, new String[] { id, md5Password });
		return id;
	}

	/** 审核：result "1" 通过，"2" 驳回 */
	public synchronized void review(String id, String result, String advice) {
		for (App a : apps) {
			if (id.equals(a.json.getString("id"))) {
				a.json.put("result", result);
				a.json.put("advice", advice);
				a.json.put("status", "1".equals(result) ? "审核通过" : "2".equals(result) ? "审核驳回" : "申请中");
			}
		}
	}

	/** 该用户的全部申请（两种），最新的在前 */
	public synchronized List<JSONObject> applications(String userId) {
		return list(null, userId);
	}

	private List<JSONObject> list(String kind, String userId) {
		List<JSONObject> r = new ArrayList<>();
		for (int i = apps.size() - 1; i >= 0; i--) {
			App a = apps.get(i);
			if ((kind == null || kind.equals(a.kind)) && userId != null && userId.equals(a.json.getString("createUserId"))) {
				r.add(a.json);
			}
		}
		return r;
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath(), type = "application/json;charset=UTF-8";
			byte[] body = ex.getRequestBody().readAllBytes(), out = null;
			int status = 200;
			try {
				if (path.startsWith("/files/")) {
					String name = path.substring(7);
					boolean apk = name.equals(apkName);
					out = apk ? (o.apk == null ? "stand-in apk".getBytes(UTF_8) : Files.readAllBytes(Path.of(o.apk))) : file(name);
					type = apk ? "application/vnd.android.package-archive" : "image/jpeg";
				} else {
					Object r = path.equals(OCR_PATH) ? ocr(form(body).get("image"))
							: path.equals(BASE + "mobile/uploadImg.do") ? upload(ex.getRequestHeaders().getFirst("Content-Type"), body)
							: path.startsWith(BASE) ? api(path.substring(BASE.length()), form(body)) : null;
					if (r != null) {
						out = JSON.toJSONString(r).getBytes(UTF_8);
					}
				}
				if (out == null) {
					status = 404;
					out = "not found".getBytes(UTF_8);
					type = "text/plain;charset=UTF-8";
				}
			} catch (Exception e) {
				status = 500;
				out = String.valueOf(e).getBytes(UTF_8);
				type = "text/plain;charset=UTF-8";
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
		}
	}

	private static Map<String, String> form(byte[] body) {
		Map<String, String> m = new HashMap<>();
		for (String kv : new String(body, UTF_8).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
		}
		return m;
	}

	private static JSONObject obj(Object... kv) {
		JSONObject j = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			j.put((String) kv[i], kv[i + 1]);
		}
		return j;
	}

	private synchronized byte[] file(String name) {
		return files.get(name);
	}

	/** multipart/form-data：存下带filename的那一部分 */
	private synchronized JSONObject upload(String contentType, byte[] body) {
		String boundary = contentType.replaceAll("(?s).*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h >= 0 && part.substring(0, h).contains("filename=")) {
				String name = "img" + (++images) + ".jpg";
				files.put(name, part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1));
				return obj("msgCode", 0, "resMsg", url() + "/files/" + name);
			}
		}
		return obj("msgCode", 1, "resMsg", "没有上传文件");
	}

	private synchronized JSONObject api(String p, Map<String, String> f) {
		String mobile = f.get("mobile"), code = f.get("invok");
		String[] acc = accounts.get(mobile);
		boolean codeOk = code != null && code.equals(codes.get(mobile));
		switch (p) {
		case "mobile/sendCode.do":
			String c = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile, c);
			System.out.println("SMS " + mobile + " " + c);
			return obj("resCode", "0", "resMsg", "验证码已发送");
		case "mobile/register.do":
			if (!codeOk) {
				return obj("resCode", 2, "resMsg", "验证码错误");
			}
			if (acc != null) {
				return obj("resCode", 3, "resMsg", "该手机号已注册");
			}
			addAccount(mobile, f.get("password"));
			return obj("resCode", 0, "resMsg", "注册成功");
		case "mobile/findPassword.do":
			if (acc == null) {
				return obj("resCode", 1, "resMsg", "该手机号未注册");
			}
			if (!codeOk) {
				return obj("resCode", 2, "resMsg", "验证码错误");
			}
			acc[1] = f.get("password");
			return obj("resCode", 0, "resMsg", "密码已重置");
		case "mobile/login.do":
			if (acc == null || !acc[1].equals(f.get("password"))) {
				return obj("resCode", 1, "resMsg", "用户名或密码错误");
			}
			return obj("resCode", 0, "resMsg", "登录成功", "user", obj("userID", acc[0], "mobile", mobile));
		case "mobile/findAppVersion.do":
			return obj("version", o.version, "shouldupdate", o.shouldUpdate, "message", o.message, "url", url() + "/files/" + apkName);
		case "mobile/findEnterprise.do":
			return obj("title", o.noticeTitle, "content", o.notice, "createTime", created);
		case "individual/subApply.do":
		case "enterprise/subApply.do":
			return subApply(p.substring(0, p.indexOf('/')), f);
		case "individual/findApplyIndividualDetailsByCreateUserId.do":
		case "enterprise/findApplyEnterpriseDetailsByCreateUserId.do":
			return page(p.substring(0, p.indexOf('/')), f);
		default:
			return null;
		}
	}

	/** 新申请得到新id；带relatedId的替换原来那条 */
	private JSONObject subApply(String kind, Map<String, String> f) {
		JSONObject a = JSON.parseObject(f.get("applyResult"));
		String rel = f.get("relatedId");
		String id = rel == null || rel.isEmpty() ? (kind.equals("individual") ? "p" + (++persons) : "e" + (++companies)) : rel;
		apps.removeIf(x -> x.kind.equals(kind) && id.equals(x.json.getString("id")));
		a.put("id", id);
		a.put("result", "0");
		a.put("status", "申请中");
		a.put("advice", "");
		apps.add(new App(kind, a));
		return obj("resCode", "0", "resMsg", "提交成功");
	}

	private JSONObject page(String kind, Map<String, String> f) {
		List<JSONObject> all = list(kind, f.get("createUserId"));
		int size = Integer.parseInt(f.get("pageSize")), from = Math.min(all.size(), (Integer.parseInt(f.get("pageNo")) - 1) * size);
		return obj("result", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))),
				"pageCount", String.valueOf((all.size() + size - 1) / size));
	}

	/** Base64图片交给tesseract，每个非空行一条word */
	private static JSONObject ocr(String image) {
		File img = null, out = null, err = null;
		try {
			img = File.createTempFile("ocr", ".jpg");
			out = File.createTempFile("ocr", ".txt");
			err = File.createTempFile("ocr", ".err");
			Files.write(img.toPath(), Base64.getMimeDecoder().decode(image));
			Process p = new ProcessBuilder("tesseract", img.getPath(), "stdout", "-l", "chi_sim")
					.redirectOutput(out).redirectError(err).start();
			if (!p.waitFor(60, TimeUnit.SECONDS)) {
				p.destroyForcibly();
				throw new IOException("tesseract timed out");
			}
			if (p.exitValue() != 0) {
				throw new IOException("tesseract exit " + p.exitValue() + ": " + new String(Files.readAllBytes(err.toPath()), UTF_8).trim());
			}
			JSONArray words = new JSONArray();
			for (String line : Files.readAllLines(out.toPath(), UTF_8)) {
				line = line.replaceAll("(?<=\\p{IsHan})\\s+(?=\\p{IsHan})", "").trim();
				if (!line.isEmpty()) {
					words.add(obj("word", line));
				}
			}
			return obj("errNum", "0", "errMsg", "success", "retData", words);
		} catch (Exception e) {
			return obj("errNum", "1", "errMsg", e.getMessage() == null ? e.toString() : e.getMessage(), "retData", new JSONArray());
		} finally {
			for (File x : new File[] { img, out, err }) {
				if (x != null) {
					x.delete();
				}
			}
		}
	}

	/** 参数：端口，然后可选 --version= --shouldupdate= --message= --apk= --notice-title= --notice= */
	public static void main(String[] args) throws IOException {
		Options o = new Options();
		for (int i = 1; i < args.length; i++) {
			String a = args[i], v = a.substring(a.indexOf('=') + 1);
			if (a.startsWith("--version=")) o.version = v;
			else if (a.startsWith("--shouldupdate=")) o.shouldUpdate = v;
			else if (a.startsWith("--message=")) o.message = v;
			else if (a.startsWith("--apk=")) o.apk = v;
			else if (a.startsWith("--notice-title=")) o.noticeTitle = v;
			else if (a.startsWith("--notice=")) o.notice = v;
			else throw new IllegalArgumentException("unknown option " + a);
		}
		StandInServer s = new StandInServer(o);
		s.start(Integer.parseInt(args[0]));
		System.out.println("StandInServer on " + s.url());
	}
}
