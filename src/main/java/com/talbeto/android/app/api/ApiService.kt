package com.talbeto.android.app.api

import com.talbeto.android.app.entity.response.AuthRes
import com.talbeto.android.app.entity.response.CaptchaRes
import com.talbeto.android.app.entity.response.CatBean
import com.talbeto.android.app.entity.response.CatDetailRes
import com.talbeto.android.app.entity.response.LoanDetailRes
import com.talbeto.android.app.entity.response.LoanRecordBean
import com.talbeto.android.app.entity.response.MallHomeCatRes
import com.talbeto.android.app.entity.response.MembershipRes
import com.talbeto.android.app.entity.response.MyCouponSectionRes
import com.talbeto.android.app.entity.response.NotificationMessageRes
import com.talbeto.android.app.entity.response.PromotionListRes
import com.talbeto.android.app.entity.response.RepaymentDetailRes
import com.talbeto.android.app.entity.response.RootCatBean
import com.talbeto.android.app.entity.response.Tab2UrlRes
import com.talbeto.android.app.entity.response.VersionRes
import com.talbeto.android.app.entity.response.VoucherRecordSectionRes
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The backend API (HttpConfig.DOMAIN); the upload calls go to the loan domain (UserManager.domain).
 */
interface ApiService {

    /** version: the version name with its punctuation replaced by "0" */
    @GET("api/version/check")
    fun checkVersion(@Query("platform") platform: String, @Query("version") version: String): Observable<VersionRes>

    /** phone, picCaptcha, channel, event, uiAction (JSON body) */
    @POST("api/captcha/sms")
    fun getCaptcha(@Body params: Map<String, @JvmSuppressWildcards Any?>): Observable<CaptchaRes>

    /** PNG picture captcha */
    @GET("api/captcha/pic")
    fun getPicCaptcha(@Query("phone") phone: String): Observable<ResponseBody>

    /** phone, captcha, captchaToken, deviceId, channel */
    @FormUrlEncoded
    @POST("api/auth/login")
    fun login(@FieldMap map: Map<String, String>): Observable<AuthRes>

    @GET("api/promotion/list")
    fun getPromotionList(): Observable<List<PromotionListRes>>

    /** activityRefId */
    @FormUrlEncoded
    @POST("api/promotion/read")
    fun readPromotion(@FieldMap map: Map<String, String>): Observable<ResponseBody>

    @GET("api/mall/home")
    fun getMallHomeCat(): Observable<MallHomeCatRes>

    @GET("api/category/root")
    fun getAllCategories(): Observable<List<RootCatBean>>

    /** sub-categories of a root category */
    @GET("api/category/sub")
    fun getCategoryDetail(@Query("refId") refId: String): Observable<List<RootCatBean>>

    /** sub-categories of a root category */
    @GET("api/category/sub")
    fun getRootCategories(@Query("refId") refId: String): Observable<List<RootCatBean>>

    /** catRefId, offSet, limit */
    @GET("api/category/items")
    fun getCatDetail(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): Observable<CatDetailRes>

    @GET("api/vc/products")
    fun getVoucherProducts(@Query("catRefId") catRefId: String): Observable<List<CatBean>>

    @GET("api/user/profile")
    fun getProfile(): Observable<Response<ResponseBody>>

    @POST("api/user/device")
    fun uploadDeviceInfo(@Body info: Map<String, @JvmSuppressWildcards Any?>): Observable<ResponseBody>

    @GET("api/coupon/mine")
    fun getMyCoupons(): Observable<List<MyCouponSectionRes>>

    @GET("api/vc/records")
    fun getVoucherRecords(): Observable<List<VoucherRecordSectionRes>>

    @GET("api/vip/membership")
    fun getMembership(): Observable<MembershipRes>

    @GET("api/notification/list")
    fun getNotifications(@Query("offSet") offSet: Int, @Query("limit") limit: Int): Observable<List<NotificationMessageRes>>

    /** the loan H5 entry: jump URL, ticket token and the loan domain */
    @GET("api/loan/entry")
    fun getLoanUrl(): Observable<Tab2UrlRes>

    @GET("api/loan/records")
    fun getLoanRecords(): Observable<List<LoanRecordBean>>

    @GET("api/loan/repay-records")
    fun getRepayRecords(): Observable<List<LoanRecordBean>>

    @GET("api/loan/detail")
    fun loadLoanDetail(@Query("refId") refId: String): Observable<LoanDetailRes>

    @GET("api/loan/repay-detail")
    fun getRepaymentDetail(@Query("refId") refId: String): Observable<RepaymentDetailRes>

    /** contacts: list of {name, phone}, agree */
    @POST("api/loan/contacts")
    fun uploadContacts(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<ResponseBody>

    /** loan domain, needs the ticket */
    @Multipart
    @POST("api/loan/idcard")
    fun uploadIdCardImages(@PartMap map: Map<String, @JvmSuppressWildcards RequestBody>): Observable<ResponseBody>

    /** loan domain, needs the ticket */
    @Multipart
    @POST("api/loan/face")
    fun uploadFaceImages(@PartMap map: Map<String, @JvmSuppressWildcards RequestBody>): Observable<ResponseBody>
}
