// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers every ApiService call
// (and the loan-domain uploads, APK download, images and H5 pages) from its seed data and in-memory state.
package com.talbeto.android.app.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO

/** [data]: the data directory holding seed.json (default: system property "stubs.data") or the seed file itself. */
class BackendServer(data: File = File(System.getProperty("stubs.data", "stubs/backend/data"))) {

    private class HttpError(val code: Int, message: String) : Exception(message)
    private class Captcha(var sms: String? = null, var token: String? = null, var sentAt: Long = 0, var pic: String? = null)
    private inner class Loan(o: JsonObject) {
        val refId = o.s("refId")!!
        val amount = o.d("amount")
        val n = o.i("periods")
        val paid = o.i("paidPeriods")
        val type = o.s("repaymentType")
        val start = t0 - (o.d("startDaysAgo") * DAY).toLong()
        val principal = cents(amount / n)
        val interest = cents(amount * o.d("monthlyRate"))
        val per = cents(principal + interest)
        val payoff = paid >= n
        fun due(i: Int) = Calendar.getInstance().apply { timeInMillis = start; add(Calendar.MONTH, i) }.timeInMillis
    }

    private val gson = Gson()
    private val seed = JsonParser.parseString((if (data.isDirectory) File(data, "seed.json") else data).readText()).asJsonObject
    private val server = MockWebServer()
    private val random = SecureRandom()
    private val t0 = System.currentTimeMillis()
    private var base = ""
    private val users = HashMap<String, JsonObject>()          // phone -> user data
    private val captchas = HashMap<String, Captcha>()          // phone -> captcha state
    private val sessions = HashMap<String, String>()           // hddtk -> phone
    private val tickets = HashMap<String, String>()            // loan ticket -> phone
    private val readPromotions = HashMap<String, MutableSet<String>>()
    /** "phone/idcard", "phone/faces", "phone/delta" -> uploaded files (kept in memory) */
    val uploads = HashMap<String, MutableList<ByteArray>>()
    /** "phone/device", "phone/contacts" -> last posted JSON */
    val posted = HashMap<String, JsonElement>()
    /** The seed's release (latest, minSupported): the version check and APK download answer from it. */
    val release: JsonObject get() = seed.getAsJsonObject("release")

    init {
        System.setProperty("java.awt.headless", "true")
        seed.a("users").forEach { users[it.s("phone")!!] = it }
    }

    /** Starts on 127.0.0.1 and returns the base URL "http://127.0.0.1:<port>/". */
    fun start(): String {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        })
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        base = "http://127.0.0.1:${server.port}/"
        return base
    }

    fun shutdown() = server.shutdown()

    /** The SMS code a real gateway would have texted to [phone]. */
    @Synchronized fun lastSmsCode(phone: String): String? = captchas[phone]?.sms

    /** The text drawn on the last picture captcha served for [phone]. */
    @Synchronized fun lastPicCaptcha(phone: String): String? = captchas[phone]?.pic

    @Synchronized private fun handle(r: RecordedRequest): MockResponse = try {
        route(r)
    } catch (e: HttpError) {
        json(mapOf("errMsg" to e.message), e.code)
    } catch (e: RuntimeException) {
        json(mapOf("errMsg" to "服务器错误: $e"), 500)
    }

    private fun route(r: RecordedRequest): MockResponse {
        val url = r.requestUrl
        val q = { k: String -> url.queryParameter(k) }
        return when (val path = url.encodedPath().trim('/')) {
            "api/version/check" -> json(version(q("version")))
            "api/captcha/sms" -> json(smsCaptcha(jsonBody(r)))
            "api/captcha/pic" -> png(picCaptcha(phoneOf(q("phone"))))
            "api/auth/login" -> json(login(form(r)))
            "api/promotion/list" -> json(promotions(userOrNull(r)))
            "api/promotion/read" -> json(readPromotion(user(r), form(r)["activityRefId"]))
            "api/mall/home" -> json(mallHome())
            "api/category/root" -> json(seed.a("categories").map(::catJson))
            "api/category/sub" -> json(cat(q("refId")).let { c -> c.a("children").ifEmpty { listOf(c) } }.map(::catJson))
            "api/category/items" -> json(items(q("catRefId"), q("offSet")?.toIntOrNull() ?: 0, q("limit")?.toIntOrNull() ?: 20))
            "api/vc/products" -> json(goodsOf(q("catRefId")).map(::goodsJson))
            "api/user/profile" -> json(profile(user(r)))
            "api/user/device" -> json(store(user(r), "device", r))
            "api/coupon/mine" -> json(coupons(user(r)))
            "api/vc/records" -> json(recharges(user(r)))
            "api/vip/membership" -> json(membership(userOrNull(r)))
            "api/notification/list" -> user(r).let { json(notifications(q("offSet")?.toIntOrNull() ?: 0, q("limit")?.toIntOrNull() ?: 20)) }
            "api/loan/entry" -> json(loanEntry(user(r)))
            "api/loan/records" -> json(loans(user(r)).sortedByDescending { it.start }.map {
                mapOf("refId" to it.refId, "type" to "借款", "tip" to if (it.payoff) "已结清" else "还款中", "amount" to it.amount, "date" to it.start)
            })
            "api/loan/repay-records" -> json(repayments(user(r)).map { (day, rows) ->
                mapOf("refId" to "R$day", "type" to "还款", "tip" to "已还款", "amount" to cents(rows.sumOf { it.first.per }), "date" to rows[0].first.due(rows[0].second))
            })
            "api/loan/detail" -> json(loanDetail(loans(user(r)).find { it.refId == q("refId") } ?: fail(404, "借款记录不存在")))
            "api/loan/repay-detail" -> json(repayDetail(user(r), q("refId")))
            "api/loan/contacts" -> json(store(user(r), "contacts", r))
            "api/loan/idcard", "api/loan/face" -> json(upload(r, path.substringAfterLast('/')))
            else -> when {
                path.startsWith("download/") -> apk(path)
                path.startsWith("img/") -> png(draw(path.substringAfterLast('/').substringBefore('.'), 240, 120))
                !path.startsWith("api/") && r.method == "GET" -> MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><head><title>/$path</title></head><body><h3>/$path</h3></body></html>")
                else -> fail(404, "接口不存在")
            }
        }
    }

    // ---- version, captcha, login ----

    private fun code(v: String?) = v?.replace("\\p{Punct}".toRegex(), "0")?.toLongOrNull() ?: fail(400, "版本号不正确")

    private fun version(v: String?): Any {
        val rel = seed.getAsJsonObject("release")
        val cur = code(v)
        val status = when {
            cur >= code(rel.s("latest")) -> 0
            cur < code(rel.s("minSupported")) -> 1
            else -> 2
        }
        return mapOf("status" to status, "version" to rel.s("latest"), "updateInfo" to rel.s("updateInfo"),
                "channelUrl" to "${base}download/app-${rel.s("latest")}.apk", "wechatId" to rel.s("wechatId"), "wechatName" to rel.s("wechatName"))
    }

    private fun apk(path: String): MockResponse {
        val rel = seed.getAsJsonObject("release")
        if (path != "download/app-${rel.s("latest")}.apk") fail(404, "安装包不存在")
        val bytes = ByteArray(rel.i("apkBytes")).also { "PK\u0003\u0004".toByteArray().copyInto(it) }
        return MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(Buffer().write(bytes))
    }

    private fun phoneOf(phone: String?) = phone?.takeIf { it.matches(Regex("1\\d{10}")) } ?: fail(400, "请输入正确的手机号")

    private fun smsCaptcha(p: JsonObject): Any {
        val phone = phoneOf(p.s("phone"))
        val c = captchas.getOrPut(phone) { Captcha() }
        val pic = p.s("picCaptcha").orEmpty()
        val now = System.currentTimeMillis()
        val tooSoon = now - c.sentAt < seed.getAsJsonObject("captcha").i("resendIntervalSec") * 1000L
        if ((tooSoon || pic.isNotEmpty()) && !(pic.isNotEmpty() && pic.equals(c.pic, true))) {
            return mapOf("captchaType" to "image", "needImageCaptcha" to true, "msg" to if (pic.isEmpty()) "操作过于频繁，请输入图片验证码" else "图片验证码错误，请重新输入")
        }
        c.pic = null
        c.sms = String.format("%06d", random.nextInt(1000000))
        c.token = UUID.randomUUID().toString()
        c.sentAt = now
        return mapOf("captchaType" to "sms", "captchaToken" to c.token, "needImageCaptcha" to false, "msg" to "验证码已发送")
    }

    private fun picCaptcha(phone: String): ByteArray {
        val c = captchas.getOrPut(phone) { Captcha() }
        c.pic = (1..4).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] }.joinToString("")
        return draw(c.pic!!, 120, 48)
    }

    private fun draw(text: String, w: Int, h: Int): ByteArray {
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(230 + random.nextInt(20), 235, 245)
        g.fillRect(0, 0, w, h)
        repeat(6) {
            g.color = Color(random.nextInt(200), random.nextInt(200), random.nextInt(200))
            g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h))
        }
        g.font = Font(Font.SANS_SERIF, Font.BOLD, minOf(h * 2 / 3, w * 3 / 2 / maxOf(text.length, 1)))
        g.color = Color(40, 60, 160)
        g.drawString(text, 8, h * 3 / 4)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun login(f: Map<String, String>): Any {
        val phone = phoneOf(f["phone"])
        val c = captchas[phone]
        if (c?.token == null || c.token != f["captchaToken"]) fail(400, "验证码已失效，请重新获取")
        if (System.currentTimeMillis() - c.sentAt > seed.getAsJsonObject("captcha").i("ttlSec") * 1000L) fail(400, "验证码已过期，请重新获取")
        if (c.sms != f["captcha"]) fail(400, "验证码错误")
        c.token = null
        val token = "hddtk_" + UUID.randomUUID().toString().replace("-", "")
        sessions[token] = phone
        userData(phone)
        return mapOf("token" to token, "phone" to phone)
    }

    private fun userOrNull(r: RecordedRequest): String? {
        val token = r.getHeader("hddtk") ?: r.getHeader("Cookie")?.split(";")?.map { it.trim() }
                ?.find { it.startsWith("hddtk=") }?.substringAfter("=")
        return sessions[token]
    }

    private fun user(r: RecordedRequest) = userOrNull(r) ?: fail(401, "登录已失效，请重新登录")

    private fun userData(phone: String) = users.getOrPut(phone) { seed.getAsJsonObject("defaultUser").deepCopy() }

    // ---- mall ----

    private fun promotions(phone: String?) = seed.a("promotions")
            .filter { phone == null || it.s("refId") !in readPromotions[phone].orEmpty() }
            .map { it.with("activityImageUrl" to abs(it.s("activityImageUrl")), "activityUrl" to abs(it.s("activityUrl"))) }

    private fun readPromotion(phone: String, refId: String?): Any {
        if (seed.a("promotions").none { it.s("refId") == refId }) fail(404, "活动不存在")
        readPromotions.getOrPut(phone) { HashSet() }.add(refId!!)
        return mapOf("result" to "ok")
    }

    private fun mallHome(): Any {
        val h = seed.getAsJsonObject("home")
        fun section(type: String, values: Any) = mapOf("type" to type, "values" to values)
        val window = 3600_000L * (h.a("hotRecommend").firstOrNull { it.has("limitHours") }?.i("limitHours") ?: 1)
        val components = listOf(
                section("banner", h.a("banners").map { it.with("picUrl" to abs(it.s("picUrl")), "url" to abs(it.s("url"))) }),
                section("rootCat", seed.a("categories").take(h.i("rootCatCount")).map(::catJson)
                        + mapOf("refId" to "", "catName" to "全部分类", "iconUrl" to "${base}img/cat_all.png")),
                section("advertisement", h.a("advertisements").map { it.with("picUrl" to abs(it.s("picUrl")), "url" to abs(it.s("url"))) }),
                section("hotRecommend", h.a("hotRecommend").map {
                    mapOf("key" to it.s("key"), "subTitle" to it.s("subTitle"), "refId" to it.s("catRefId"), "catName" to cat(it.s("catRefId")).s("catName"),
                            "limitDate" to if (it.has("limitHours")) (t0 + ((System.currentTimeMillis() - t0) / window + 1) * window).toString() else null)
                }),
                section("items", h.a("itemSections").map {
                    mapOf("type" to it.s("type"), "title" to it.s("title"), "subTitle" to it.s("subTitle"), "refId" to it.s("catRefId"),
                            "catName" to cat(it.s("catRefId")).s("catName"), "values" to goodsOf(it.s("catRefId")).take(it.i("size")).map(::goodsJson))
                }))
        return mapOf("itemHomeUrlConfigVO" to mapOf("itemUrl" to "${base}h5/item", "cartUrl" to "${base}h5/cart"), "component" to components)
    }

    private fun allCats() = seed.a("categories").flatMap { listOf(it) + it.a("children") }

    private fun cat(refId: String?) = allCats().find { it.s("refId") == refId } ?: fail(404, "分类不存在")

    private fun catJson(c: JsonObject) = mapOf("refId" to c.s("refId"), "catName" to c.s("catName"), "iconUrl" to abs(c.s("iconUrl")))

    private fun goodsOf(catRefId: String?): List<JsonObject> {
        val ids = cat(catRefId).let { c -> listOf(c) + c.a("children") }.map { it.s("refId") }
        return seed.a("goods").filter { it.s("catRefId") in ids }
    }

    private fun goodsJson(g: JsonObject) = g.with("thumbPicUrl" to abs(g.s("thumbPicUrl")))

    private fun items(catRefId: String?, offSet: Int, limit: Int): Any {
        val all = goodsOf(catRefId)
        return mapOf("itemVOList" to all.drop(offSet).take(limit).map(::goodsJson), "total" to all.size)
    }

    // ---- mine ----

    private fun profile(phone: String): Any {
        val u = userData(phone)
        val orders = u.getAsJsonArray("orders").map { it.asString }
        return mapOf("hasRepayment" to loans(phone).any { !it.payoff },
                "userDTO" to listOf("canAskLoan", "loanEntranceOpen", "inviteEntranceOpen", "showWhiteLine", "whiteLineQuota").associateWith { u.get(it) } + ("phone" to phone),
                "orderCount" to listOf("submitted", "waitForUse", "waitForShipping", "shipped").associateWith { s -> orders.count { it == s } },
                "orderList" to mapOf("url" to "${base}h5/orders"))
    }

    private fun coupons(phone: String): Any {
        val now = System.currentTimeMillis()
        return userData(phone).a("coupons").map {
            val end = t0 + (it.d("expiresInDays") * DAY).toLong()
            it.with("status" to if (it.has("used")) "used" else if (end < now) "expired" else "valid", "expireTimeDesc" to "有效期至 " + fmt("yyyy.MM.dd", end))
        }.groupBy { it.s("catRefId") }.map { (catRefId, list) ->
            mapOf("catName" to if (catRefId == "LOAN_VOUCHER") "借款券" else cat(catRefId).s("catName"), "voucherList" to list)
        }
    }

    private fun recharges(phone: String) = userData(phone).a("recharges").map {
        val g = seed.a("goods").first { g -> g.s("refId") == it.s("goodsRefId") }
        val time = t0 - (it.d("daysAgo") * DAY).toLong()
        time to mapOf("refId" to it.s("refId"), "title" to cat(g.s("catRefId")).s("catName") + "充值 " + g.s("title"), "phone" to it.s("phone"),
                "amount" to String.format(Locale.US, "%.2f", g.d("blackGoldPrice")), "createTime" to fmt("MM-dd HH:mm", time), "status" to it.s("status"))
    }.sortedByDescending { it.first }.groupBy { fmt("yyyy年MM月", it.first) }.map { (month, list) -> mapOf("month" to month, "orderInfos" to list.map { it.second }) }

    private fun membership(phone: String?): Any {
        val m = seed.getAsJsonObject("membership")
        val days = phone?.let { userData(it).i("memberDays") } ?: 0
        return mapOf("phone" to phone, "avatarUrl" to "${base}img/avatar.png", "member" to (days > 0),
                "expireDate" to if (days > 0) fmt("yyyy-MM-dd", t0 + days * DAY) else null, "comboDesc" to m.s("comboDesc"),
                "privilegeImageUrl" to abs(m.s("privilegeImageUrl")), "canAskLoan" to (phone != null && userData(phone).get("canAskLoan").asBoolean))
    }

    private fun notifications(offSet: Int, limit: Int) =
            seed.a("notifications").sortedBy { it.d("daysAgo") }.drop(offSet).take(limit).map {
                mapOf("refId" to it.s("refId"), "title" to it.s("title"), "content" to it.s("content"), "date" to fmt("yyyy-MM-dd HH:mm", t0 - (it.d("daysAgo") * DAY).toLong()))
            }

    private fun store(phone: String, kind: String, r: RecordedRequest): Any {
        posted["$phone/$kind"] = JsonParser.parseString(r.body.readUtf8())
        return mapOf("result" to "ok")
    }

    // ---- loan ----

    private fun loans(phone: String) = userData(phone).a("loans").map { Loan(it) }

    /** paid periods grouped by due day (yyyyMMdd), newest first */
    private fun repayments(phone: String) = loans(phone).flatMap { l -> (1..l.paid).map { l to it } }
            .sortedByDescending { it.first.due(it.second) }.groupBy { fmt("yyyyMMdd", it.first.due(it.second)) }

    private fun loanEntry(phone: String): Any {
        val ticket = "tk_" + UUID.randomUUID().toString().replace("-", "")
        tickets[ticket] = phone
        return mapOf("jumpUrl" to "${base}h5/loan?ticket=$ticket", "token" to ticket, "domain" to "127.0.0.1:${server.port}",
                "hasRepayment" to loans(phone).any { !it.payoff }, "jumpRepayUrl" to "${base}h5/repay?ticket=$ticket", "jumpRepayUrlRedirect" to "${base}h5/repay")
    }

    private fun loanDetail(l: Loan) = mapOf("payoff" to l.payoff, "curAmount" to if (l.payoff) 0.0 else l.per, "unRepaymentAmount" to cents(l.principal * (l.n - l.paid)),
            "loanAmount" to l.amount, "loanLength" to "${l.n}个月", "totalInterest" to cents(l.interest * l.n), "repaymentType" to l.type,
            "curPeriod" to minOf(l.paid + 1, l.n), "totalPeriod" to l.n,
            "repaymentPlans" to (1..l.n).map { mapOf("repaymentDate" to fmt("yyyy-MM-dd", l.due(it)), "amount" to String.format(Locale.US, "%.2f", l.per), "payoff" to (it <= l.paid), "discountMsg" to "") })

    private fun repayDetail(phone: String, refId: String?): Any {
        val rows = repayments(phone)[refId?.removePrefix("R")] ?: fail(404, "还款记录不存在")
        return mapOf("totalRepaymentAmount" to cents(rows.sumOf { it.first.per }), "decription" to fmt("yyyy年MM月dd日", rows[0].first.due(rows[0].second)) + " 还款成功",
                "details" to rows.map { (l, i) ->
                    mapOf("loanAmount" to l.amount, "repaymentAmount" to l.per, "repaymentCapital" to l.principal, "repaymentInterest" to l.interest,
                            "loanDesc" to "借款日期 " + fmt("yyyy-MM-dd", l.start), "repaymentDesc" to "第$i/${l.n}期", "discountMsg" to "")
                })
    }

    /** multipart upload on the loan domain; the ticket comes as header or query parameter */
    private fun upload(r: RecordedRequest, kind: String): Any {
        val phone = tickets[r.getHeader("ticket") ?: r.requestUrl.queryParameter("ticket")] ?: fail(401, "登录已失效，请重新登录")
        val boundary = r.getHeader("Content-Type")?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() } ?: fail(400, "需要 multipart 请求")
        val parts = String(r.body.readByteArray(), Charsets.ISO_8859_1).split("--$boundary").drop(1).filter { !it.startsWith("--") }.map {
            Regex("name=\"([^\"]*)\"").find(it.substringBefore("\r\n\r\n"))!!.groupValues[1] to
                    it.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        val files = parts.filter { it.first == if (kind == "idcard") "idcard" else "faces" }
        if (kind == "idcard" && files.size != 2) fail(400, "请上传身份证正反面")
        if (kind == "face" && (files.isEmpty() || parts.none { it.first == "delta" })) fail(400, "人脸数据不完整")
        parts.forEach { uploads.getOrPut("$phone/${it.first}") { mutableListOf() }.add(it.second) }
        return mapOf("result" to "ok", "files" to files.size)
    }

    // ---- helpers ----

    private fun fail(code: Int, message: String): Nothing = throw HttpError(code, message)

    private fun abs(url: String?) = if (url.isNullOrEmpty() || url.startsWith("http")) url else base + url

    private fun fmt(pattern: String, time: Long) = SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))

    private fun json(o: Any?, code: Int = 200) = MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(o))

    private fun png(bytes: ByteArray) = MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(bytes))

    private fun jsonBody(r: RecordedRequest) = JsonParser.parseString(r.body.readUtf8()).asJsonObject

    private fun form(r: RecordedRequest) = r.body.readUtf8().split("&").filter { it.contains("=") }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun JsonObject.with(vararg values: Pair<String, Any?>) = deepCopy().also { o -> values.forEach { o.add(it.first, gson.toJsonTree(it.second)) } }
    private fun JsonObject.s(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asString
    private fun JsonObject.d(k: String) = get(k)?.asDouble ?: 0.0
    private fun JsonObject.i(k: String) = get(k)?.asInt ?: 0
    private fun JsonObject.a(k: String) = getAsJsonArray(k)?.map { it.asJsonObject } ?: emptyList()

    companion object {
        private const val DAY = 24 * 3600_000L

        private fun cents(v: Double) = Math.round(v * 100) / 100.0
    }
}
