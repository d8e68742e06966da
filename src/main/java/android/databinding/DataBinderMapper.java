package android.databinding;

import android.view.View;

import com.cft.android.app.R;
import com.talbeto.android.app.databinding.ActivityAllCategoryBinding;
import com.talbeto.android.app.databinding.ActivityCategoryDetailBinding;
import com.talbeto.android.app.databinding.ActivityChooseCouponBinding;
import com.talbeto.android.app.databinding.ActivityContactCertBinding;
import com.talbeto.android.app.databinding.ActivityDebugModeBinding;
import com.talbeto.android.app.databinding.ActivityDebugModeBridgeBinding;
import com.talbeto.android.app.databinding.ActivityLoanBinding;
import com.talbeto.android.app.databinding.ActivityLoanRecordBinding;
import com.talbeto.android.app.databinding.ActivityLoanRecordDetailBinding;
import com.talbeto.android.app.databinding.ActivityLoginBinding;
import com.talbeto.android.app.databinding.ActivityMainBinding;
import com.talbeto.android.app.databinding.ActivityMyCouponBinding;
import com.talbeto.android.app.databinding.NtfCenterBinding;
import com.talbeto.android.app.databinding.RepayRecordDetailBinding;
import com.talbeto.android.app.databinding.SettingBinding;
import com.talbeto.android.app.databinding.SplashBinding;
import com.talbeto.android.app.databinding.VipBinding;
import com.talbeto.android.app.databinding.VoucherCenterBinding;
import com.talbeto.android.app.databinding.VoucherRecordsBinding;
import com.talbeto.android.app.databinding.WebViewBinding;
import com.talbeto.android.app.databinding.CategoryDetailBinding;
import com.talbeto.android.app.databinding.HomeBinding;
import com.talbeto.android.app.databinding.FragmentHomeLoanBinding;
import com.talbeto.android.app.databinding.FragmentLoanRecordBinding;
import com.talbeto.android.app.databinding.FragmentMineBinding;
import com.talbeto.android.app.databinding.FragmentVoucherCenterBinding;
import com.talbeto.android.app.databinding.ItemSectionRecordsBinding;
import com.talbeto.android.app.databinding.ItemSectionRecordsHeaderBinding;
import com.talbeto.android.app.databinding.LayoutDatabindingGeneratorBinding;
import com.talbeto.android.app.databinding.FaceRecognitionActivityBinding;
import com.talbeto.android.app.databinding.FaceRecognitionResultBinding;
import com.talbeto.android.app.databinding.IdCardActivityBinding;
import com.talbeto.android.app.databinding.AllCategoryItemBinding;
import com.talbeto.android.app.databinding.AllCategoryDetailItemBinding;
import com.talbeto.android.app.databinding.ChooseCouponItemBinding;
import com.talbeto.android.app.databinding.LoanRecordItemBinding;
import com.talbeto.android.app.databinding.GiftItemBinding;
import com.talbeto.android.app.databinding.MyCouponItemBinding;
import com.talbeto.android.app.databinding.NotificationItemBinding;
import com.talbeto.android.app.databinding.MyCouponSectionBinding;

class DataBinderMapper {
	final static int TARGET_MIN_SDK = 19;


	public DataBinderMapper() {
	}

	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		switch (layoutId) {
			case R.layout.activity_all_category: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_all_category_0".equals(tag)) {
					return new ActivityAllCategoryBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_all_category is invalid. Received: " + tag);
			}
			case R.layout.activity_category_detail: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_category_detail_0".equals(tag)) {
					return new ActivityCategoryDetailBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_category_detail is invalid. Received: " + tag);
			}
			case R.layout.activity_choose_coupon: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_choose_coupon_0".equals(tag)) {
					return new ActivityChooseCouponBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_choose_coupon is invalid. Received: " + tag);
			}
			case R.layout.activity_contact_cert: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_contact_cert_0".equals(tag)) {
					return new ActivityContactCertBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_contact_cert is invalid. Received: " + tag);
			}
			case R.layout.activity_debug_mode: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_debug_mode_0".equals(tag)) {
					return new ActivityDebugModeBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_debug_mode is invalid. Received: " + tag);
			}
			case R.layout.activity_debug_mode_bridge: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_debug_mode_bridge_0".equals(tag)) {
					return new ActivityDebugModeBridgeBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_debug_mode_bridge is invalid. Received: " + tag);
			}
			case R.layout.activity_loan: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_loan_0".equals(tag)) {
					return new ActivityLoanBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_loan is invalid. Received: " + tag);
			}
			case R.layout.activity_loan_record: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_loan_record_0".equals(tag)) {
					return new ActivityLoanRecordBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_loan_record is invalid. Received: " + tag);
			}
			case R.layout.activity_loan_record_detail: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_loan_record_detail_0".equals(tag)) {
					return new ActivityLoanRecordDetailBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_loan_record_detail is invalid. Received: " + tag);
			}
			case R.layout.activity_login: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_login_0".equals(tag)) {
					return new ActivityLoginBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
			}
			case R.layout.activity_main: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_main_0".equals(tag)) {
					return new ActivityMainBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
			}
			case R.layout.activity_my_coupon: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_my_coupon_0".equals(tag)) {
					return new ActivityMyCouponBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_my_coupon is invalid. Received: " + tag);
			}
			case R.layout.activity_ntf_center: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_ntf_center_0".equals(tag)) {
					return new NtfCenterBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_ntf_center is invalid. Received: " + tag);
			}
			case R.layout.activity_repay_record_detail: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_repay_record_detail_0".equals(tag)) {
					return new RepayRecordDetailBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_repay_record_detail is invalid. Received: " + tag);
			}
			case R.layout.activity_setting: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_setting_0".equals(tag)) {
					return new SettingBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
			}
			case R.layout.activity_splash: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_splash_0".equals(tag)) {
					return new SplashBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
			}
			case R.layout.activity_vip: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_vip_0".equals(tag)) {
					return new VipBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
			}
			case R.layout.activity_voucher_center: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_voucher_center_0".equals(tag)) {
					return new VoucherCenterBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_voucher_center is invalid. Received: " + tag);
			}
			case R.layout.activity_voucher_records: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_voucher_records_0".equals(tag)) {
					return new VoucherRecordsBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_voucher_records is invalid. Received: " + tag);
			}
			case R.layout.activity_webview: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/activity_webview_0".equals(tag)) {
					return new WebViewBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
			}
		}
		switch (layoutId) {
			case R.layout.fragment_category_detail: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/fragment_category_detail_0".equals(tag)) {
					return new CategoryDetailBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_category_detail is invalid. Received: " + tag);
			}
			case R.layout.fragment_home: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/fragment_home_0".equals(tag)) {
					return new HomeBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
			}
			case R.layout.fragment_home_loan: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/fragment_home_loan_0".equals(tag)) {
					return new FragmentHomeLoanBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_home_loan is invalid. Received: " + tag);
			}
		}
		switch (layoutId) {
			case R.layout.fragment_loan_record: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/fragment_loan_record_0".equals(tag)) {
					return new FragmentLoanRecordBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_loan_record is invalid. Received: " + tag);
			}
			case R.layout.fragment_mine: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/fragment_mine_0".equals(tag)) {
					return new FragmentMineBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
			}
		}
		switch (layoutId) {
			case R.layout.item_section_records: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/item_section_records_0".equals(tag)) {
					return new ItemSectionRecordsBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_section_records is invalid. Received: " + tag);
			}
			case R.layout.item_section_records_header: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/item_section_records_header_0".equals(tag)) {
					return new ItemSectionRecordsHeaderBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_section_records_header is invalid. Received: " + tag);
			}
		}
		switch (layoutId) {
			case R.layout.loan_activity_face_recongnition: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/loan_activity_face_recongnition_0".equals(tag)) {
					return new FaceRecognitionActivityBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for loan_activity_face_recongnition is invalid. Received: " + tag);
			}
			case R.layout.loan_activity_face_recongnition_result: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/loan_activity_face_recongnition_result_0".equals(tag)) {
					return new FaceRecognitionResultBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for loan_activity_face_recongnition_result is invalid. Received: " + tag);
			}
			case R.layout.loan_activity_idcard: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/loan_activity_idcard_0".equals(tag)) {
					return new IdCardActivityBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for loan_activity_idcard is invalid. Received: " + tag);
			}
		}
		switch (layoutId) {
			case R.layout.recycler_item_all_category: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/recycler_item_all_category_0".equals(tag)) {
					return new AllCategoryItemBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for recycler_item_all_category is invalid. Received: " + tag);
			}
			case R.layout.recycler_item_all_category_detail: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/recycler_item_all_category_detail_0".equals(tag)) {
					return new AllCategoryDetailItemBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for recycler_item_all_category_detail is invalid. Received: " + tag);
			}
			case R.layout.recycler_item_choose_coupon: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/recycler_item_choose_coupon_0".equals(tag)) {
					return new ChooseCouponItemBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for recycler_item_choose_coupon is invalid. Received: " + tag);
			}
		}
		switch (layoutId) {
			case R.layout.recycler_item_loan_record: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/recycler_item_loan_record_0".equals(tag)) {
					return new LoanRecordItemBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for recycler_item_loan_record is invalid. Received: " + tag);
			}
			case R.layout.recycler_item_mall_1_2: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/recycler_item_mall_1_2_0".equals(tag)) {
					return new GiftItemBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for recycler_item_mall_1_2 is invalid. Received: " + tag);
			}
		}
		switch (layoutId) {
			case R.layout.recycler_item_my_coupon: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/recycler_item_my_coupon_0".equals(tag)) {
					return new MyCouponItemBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for recycler_item_my_coupon is invalid. Received: " + tag);
			}
			case R.layout.recycler_item_notification: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/recycler_item_notification_0".equals(tag)) {
					return new NotificationItemBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for recycler_item_notification is invalid. Received: " + tag);
			}
		}
		switch (layoutId) {
			case R.layout.fragment_voucher_center: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/fragment_voucher_center_0".equals(tag)) {
					return new FragmentVoucherCenterBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_voucher_center is invalid. Received: " + tag);
			}
			case R.layout.layout_databinding_generator: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/layout_databinding_generator_0".equals(tag)) {
					return new LayoutDatabindingGeneratorBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for layout_databinding_generator is invalid. Received: " + tag);
			}
			case R.layout.recycler_section_my_coupon: {
				Object tag = view.getTag();
				if (tag == null)
					throw new RuntimeException("view must have a tag");
				if ("layout/recycler_section_my_coupon_0".equals(tag)) {
					return new MyCouponSectionBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for recycler_section_my_coupon is invalid. Received: " + tag);
			}
		}
		return null;
	}

	public int getLayoutId(String tag) {
		if (tag == null) {
			return 0;
		}
		switch (tag) {
			case "layout/loan_activity_face_recongnition_result_0":
				return R.layout.loan_activity_face_recongnition_result;
			case "layout/activity_repay_record_detail_0":
				return R.layout.activity_repay_record_detail;
			case "layout/recycler_item_all_category_0":
				return R.layout.recycler_item_all_category;
			case "layout/activity_vip_0":
				return R.layout.activity_vip;
			case "layout/activity_voucher_records_0":
				return R.layout.activity_voucher_records;
			case "layout/fragment_loan_record_0":
				return R.layout.fragment_loan_record;
			case "layout/activity_setting_0":
				return R.layout.activity_setting;
			case "layout/fragment_home_0":
				return R.layout.fragment_home;
			case "layout/fragment_mine_0":
				return R.layout.fragment_mine;
			case "layout/activity_ntf_center_0":
				return R.layout.activity_ntf_center;
			case "layout/activity_debug_mode_bridge_0":
				return R.layout.activity_debug_mode_bridge;
			case "layout/recycler_item_notification_0":
				return R.layout.recycler_item_notification;
			case "layout/activity_my_coupon_0":
				return R.layout.activity_my_coupon;
			case "layout/layout_databinding_generator_0":
				return R.layout.layout_databinding_generator;
			case "layout/loan_activity_face_recongnition_0":
				return R.layout.loan_activity_face_recongnition;
			case "layout/item_section_records_0":
				return R.layout.item_section_records;
			case "layout/recycler_item_loan_record_0":
				return R.layout.recycler_item_loan_record;
			case "layout/activity_category_detail_0":
				return R.layout.activity_category_detail;
			case "layout/activity_login_0":
				return R.layout.activity_login;
			case "layout/fragment_home_loan_0":
				return R.layout.fragment_home_loan;
			case "layout/activity_voucher_center_0":
				return R.layout.activity_voucher_center;
			case "layout/activity_debug_mode_0":
				return R.layout.activity_debug_mode;
			case "layout/fragment_category_detail_0":
				return R.layout.fragment_category_detail;
			case "layout/activity_loan_0":
				return R.layout.activity_loan;
			case "layout/activity_main_0":
				return R.layout.activity_main;
			case "layout/fragment_voucher_center_0":
				return R.layout.fragment_voucher_center;
			case "layout/activity_choose_coupon_0":
				return R.layout.activity_choose_coupon;
			case "layout/recycler_item_mall_1_2_0":
				return R.layout.recycler_item_mall_1_2;
			case "layout/recycler_item_all_category_detail_0":
				return R.layout.recycler_item_all_category_detail;
			case "layout/activity_contact_cert_0":
				return R.layout.activity_contact_cert;
			case "layout/recycler_section_my_coupon_0":
				return R.layout.recycler_section_my_coupon;
			case "layout/loan_activity_idcard_0":
				return R.layout.loan_activity_idcard;
			case "layout/activity_webview_0":
				return R.layout.activity_webview;
			case "layout/recycler_item_my_coupon_0":
				return R.layout.recycler_item_my_coupon;
			case "layout/recycler_item_choose_coupon_0":
				return R.layout.recycler_item_choose_coupon;
			case "layout/activity_loan_record_0":
				return R.layout.activity_loan_record;
			case "layout/item_section_records_header_0":
				return R.layout.item_section_records_header;
			case "layout/activity_splash_0":
				return R.layout.activity_splash;
			case "layout/activity_all_category_0":
				return R.layout.activity_all_category;
			case "layout/activity_loan_record_detail_0":
				return R.layout.activity_loan_record_detail;
			default:
				break;
		}
		return 0;
	}

	public String convertBrIdToString(int localId) {
		if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
			return null;
		}
		return InnerBrLookup.sKeys[localId];
	}

	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		return null;
	}

	private static class InnerBrLookup {

		static String[] sKeys = new String[]{"_all", "bean", "isEnable", "isLastItemInEachSection", "isSelected",
				"listener", "model", "section"};
	}
}
