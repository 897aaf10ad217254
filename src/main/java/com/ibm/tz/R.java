package com.ibm.tz;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int anim_in_from_bottom=0x7f040000;
        public static final int anim_in_from_top=0x7f040001;
        public static final int push_bottom_in=0x7f040002;
        public static final int push_top_out=0x7f040003;
        public static final int slide_in_from_bottom=0x7f040004;
        public static final int slide_in_from_top=0x7f040005;
        public static final int slide_in_left=0x7f040006;
        public static final int slide_out_right=0x7f040007;
        public static final int slide_out_to_bottom=0x7f040008;
        public static final int slide_out_to_top=0x7f040009;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    }
    public static final class color {
        public static final int Gray=0x7f050008;
        public static final int actionbar_color=0x7f050002;
        public static final int btn_NO=0x7f050006;
        public static final int btn_OK=0x7f050005;
        public static final int drawer_arrow_second_color=0x7f050001;
        public static final int ldrawer_color=0x7f050003;
        public static final int login_btn=0x7f050004;
        public static final int titlebar_bgcolor=0x7f050007;
        public static final int transparent=0x7f050009;
        public static final int white=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f06000d;
        public static final int header_footer_left_right_padding=0x7f06000b;
        public static final int header_footer_top_bottom_padding=0x7f06000c;
        public static final int indicator_corner_radius=0x7f060009;
        public static final int indicator_internal_padding=0x7f06000a;
        public static final int indicator_right_padding=0x7f060008;
        public static final int ldrawer_barSize=0x7f060003;
        public static final int ldrawer_drawableSize=0x7f060002;
        public static final int ldrawer_gapBetweenBars=0x7f060006;
        public static final int ldrawer_middleBarArrowSize=0x7f060007;
        public static final int ldrawer_thickness=0x7f060005;
        public static final int ldrawer_topBottomBarArrowSize=0x7f060004;
        public static final int navdrawer_width=0x7f060001;
        public static final int titlebar_height=0x7f060000;
    }
    public static final class drawable {
        public static final int add1ccpic=0x7f020000;
        public static final int back=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int bg_popup=0x7f020003;
        public static final int btn_back_selector=0x7f020004;
        public static final int btn_bg=0x7f020005;
        public static final int btn_bg_cancel=0x7f020006;
        public static final int btn_cancel_selector=0x7f020007;
        public static final int btn_complete_selector=0x7f020008;
        public static final int btn_login_selector=0x7f020009;
        public static final int default_ptr_flip=0x7f02000a;
        public static final int default_ptr_rotate=0x7f02000b;
        public static final int ed_bg=0x7f02000c;
        public static final int edit_text_bg=0x7f02000d;
        public static final int home_lin_bg=0x7f02000e;
        public static final int ic_camera=0x7f02000f;
        public static final int ic_drawer=0x7f020010;
        public static final int ic_launcher=0x7f020011;
        public static final int ic_piclibrary=0x7f020012;
        public static final int icon_left_menu_bg=0x7f020013;
        public static final int idcardback=0x7f020014;
        public static final int idcardfront=0x7f020015;
        public static final int img01=0x7f020016;
        public static final int img02=0x7f020017;
        public static final int img03=0x7f020018;
        public static final int img04=0x7f020019;
        public static final int img05=0x7f02001a;
        public static final int img06=0x7f02001b;
        public static final int img07=0x7f02001c;
        public static final int img08=0x7f02001d;
        public static final int img09=0x7f02001e;
        public static final int img14=0x7f02001f;
        public static final int img15=0x7f020020;
        public static final int img16=0x7f020021;
        public static final int img17=0x7f020022;
        public static final int img37=0x7f020023;
        public static final int imgview_selector=0x7f020024;
        public static final int indicator_arrow=0x7f020025;
        public static final int indicator_bg_bottom=0x7f020026;
        public static final int indicator_bg_top=0x7f020027;
        public static final int person=0x7f020028;
        public static final int radiobuton_selector=0x7f020029;
        public static final int regist_ed_bg=0x7f02002a;
        public static final int splash=0x7f02002b;
        public static final int test2=0x7f02002c;
        public static final int test3=0x7f02002d;
        public static final int test4=0x7f02002e;
    }
    public static final class id {
        public static final int action_settings=0x7f0700b7;
        public static final int addBigType=0x7f07007a;
        public static final int addDoorType=0x7f070078;
        public static final int addMidType=0x7f07007c;
        public static final int addSmallType=0x7f07007e;
        public static final int addparent=0x7f0700a9;
        public static final int amontLayout=0x7f070038;
        public static final int benSendmsm=0x7f07001f;
        public static final int bigTypeSpinner=0x7f070079;
        public static final int both=0x7f070003;
        public static final int btnAdd=0x7f0700ac;
        public static final int btnCamera=0x7f070083;
        public static final int btnLeft=0x7f070027;
        public static final int btnLibrary=0x7f070084;
        public static final int btnMid=0x7f070028;
        public static final int btnRight=0x7f070029;
        public static final int card_first=0x7f07002b;
        public static final int card_one=0x7f07005c;
        public static final int card_second=0x7f07002e;
        public static final int card_two=0x7f07005f;
        public static final int cbLongTime=0x7f070081;
        public static final int cbSelf=0x7f070086;
        public static final int cname=0x7f070065;
        public static final int code=0x7f070050;
        public static final int code_forget=0x7f070020;
        public static final int company=0x7f070043;
        public static final int company_info_detail_address1=0x7f070013;
        public static final int company_info_detail_address2=0x7f070014;
        public static final int company_info_detail_area=0x7f070015;
        public static final int company_info_detail_back=0x7f07000f;
        public static final int company_info_detail_code=0x7f070011;
        public static final int company_info_detail_name=0x7f070012;
        public static final int company_info_detail_status=0x7f070010;
        public static final int company_info_select_back=0x7f070019;
        public static final int company_regist_lin=0x7f070048;
        public static final int company_select_lin=0x7f070049;
        public static final int contentLayout=0x7f070056;
        public static final int cstatus=0x7f07006a;
        public static final int dealManEmail=0x7f07008a;
        public static final int disabled=0x7f070004;
        public static final int dongshi=0x7f070072;
        public static final int doorSpinner=0x7f070077;
        public static final int drawer_layout=0x7f070044;
        public static final int ed_apply_licesscount_regist_company=0x7f070082;
        public static final int ed_apply_name_registerCompany=0x7f070071;
        public static final int ed_business_time_regist_company=0x7f070080;
        public static final int ed_businesss_zone_regist_company=0x7f07007f;
        public static final int ed_companynumberphone_regist_company=0x7f070074;
        public static final int ed_postNum_regist_company=0x7f070075;
        public static final int etAddress=0x7f070087;
        public static final int etMail=0x7f070076;
        public static final int etOperateScope=0x7f0700ad;
        public static final int fl_inner=0x7f07006c;
        public static final int flip=0x7f07000a;
        public static final int forget_back=0x7f07001d;
        public static final int forget_btn=0x7f070023;
        public static final int forget_pwd=0x7f070042;
        public static final int give_up_btn=0x7f070058;
        public static final int give_up_gb=0x7f07003c;
        public static final int give_up_manager=0x7f070090;
        public static final int gridLayout=0x7f070045;
        public static final int gridview=0x7f070000;
        public static final int headName=0x7f07001b;
        public static final int hint=0x7f070025;
        public static final int hor_iv=0x7f070060;
        public static final int hor_list=0x7f0700b2;
        public static final int increase_shareholder_photo=0x7f07002d;
        public static final int increase_shareholder_photo2=0x7f070030;
        public static final int increase_shareholder_takephoto=0x7f07002c;
        public static final int increase_shareholder_takephoto2=0x7f07002f;
        public static final int info_detail_lv=0x7f070017;
        public static final int input_pwd=0x7f070051;
        public static final int input_pwd_again=0x7f070052;
        public static final int input_pwd_again_forget=0x7f070022;
        public static final int input_pwd_forget=0x7f070021;
        public static final int insert_gd=0x7f07003b;
        public static final int insert_manager=0x7f07008f;
        public static final int ivAddShareholder=0x7f070088;
        public static final int ivBmp=0x7f070026;
        public static final int ivDelete=0x7f070069;
        public static final int ivPic=0x7f070068;
        public static final int iv_regist_5=0x7f070089;
        public static final int listView=0x7f07001c;
        public static final int login_bg=0x7f07003d;
        public static final int login_btn=0x7f070040;
        public static final int login_pwd=0x7f07003f;
        public static final int login_username=0x7f07003e;
        public static final int manager=0x7f070073;
        public static final int manualOnly=0x7f070005;
        public static final int midTypeSpinner=0x7f07007b;
        public static final int navdrawer=0x7f07004a;
        public static final int next_btn=0x7f070057;
        public static final int parentidcard=0x7f0700ab;
        public static final int parentname=0x7f0700aa;
        public static final int person_company_info_lv=0x7f07004d;
        public static final int person_give_up_btn=0x7f07005b;
        public static final int person_img=0x7f07004b;
        public static final int person_info_select_back=0x7f07004c;
        public static final int person_next_btn=0x7f07005a;
        public static final int person_regist_lin=0x7f070046;
        public static final int person_register_back=0x7f070059;
        public static final int person_select_lin=0x7f070047;
        public static final int phone_number=0x7f07004f;
        public static final int phone_number_forget=0x7f07001e;
        public static final int photo=0x7f07005e;
        public static final int photo2=0x7f070096;
        public static final int photo_resper3=0x7f07009c;
        public static final int picLayout=0x7f070085;
        public static final int pullDownFromTop=0x7f070006;
        public static final int pullFromEnd=0x7f070007;
        public static final int pullFromStart=0x7f070008;
        public static final int pullUpFromBottom=0x7f070009;
        public static final int pull_to_refresh_image=0x7f07006d;
        public static final int pull_to_refresh_progress=0x7f07006e;
        public static final int pull_to_refresh_sub_text=0x7f070070;
        public static final int pull_to_refresh_text=0x7f07006f;
        public static final int rbFamily=0x7f0700a8;
        public static final int rbPersonal=0x7f0700a7;
        public static final int regist6_photo=0x7f0700b1;
        public static final int regist6_takephoto=0x7f0700b0;
        public static final int regist_back=0x7f0700b6;
        public static final int regist_btn=0x7f070053;
        public static final int regist_commit=0x7f070018;
        public static final int regist_company_email=0x7f070035;
        public static final int regist_company_gphone=0x7f070034;
        public static final int regist_company_money=0x7f07003a;
        public static final int regist_company_personcard=0x7f070032;
        public static final int regist_company_pname=0x7f070031;
        public static final int regist_company_time=0x7f070039;
        public static final int regist_company_way=0x7f070037;
        public static final int regist_company_yphone=0x7f070033;
        public static final int regist_conpany_jemail=0x7f07008e;
        public static final int regist_conpany_jgphone=0x7f07008c;
        public static final int regist_conpany_jname=0x7f07008b;
        public static final int regist_conpany_jyphone=0x7f07008d;
        public static final int regist_idcard=0x7f070097;
        public static final int regist_person3_sp=0x7f0700a0;
        public static final int regist_person6_ed=0x7f0700b3;
        public static final int regist_person_ecode=0x7f0700a2;
        public static final int regist_person_email=0x7f07009f;
        public static final int regist_person_female=0x7f07009a;
        public static final int regist_person_home=0x7f0700a1;
        public static final int regist_person_img=0x7f07009e;
        public static final int regist_person_male=0x7f070099;
        public static final int regist_person_money=0x7f0700b5;
        public static final int regist_person_mz=0x7f0700a4;
        public static final int regist_person_name=0x7f070092;
        public static final int regist_person_name1=0x7f070093;
        public static final int regist_person_name2=0x7f070094;
        public static final int regist_person_personno=0x7f0700b4;
        public static final int regist_person_phone=0x7f07009d;
        public static final int regist_person_wh=0x7f0700a5;
        public static final int regist_person_zy=0x7f0700a6;
        public static final int regist_person_zz=0x7f0700a3;
        public static final int regist_title=0x7f07004e;
        public static final int register_company_back=0x7f070054;
        public static final int register_person_name=0x7f070098;
        public static final int register_title=0x7f070055;
        public static final int registered=0x7f070041;
        public static final int rotate=0x7f07000b;
        public static final int scrollview=0x7f070002;
        public static final int smallTypeSpinner=0x7f07007d;
        public static final int takephoto=0x7f07005d;
        public static final int takephoto2=0x7f070095;
        public static final int takephoto_resper3=0x7f07009b;
        public static final int topbar_back=0x7f07000c;
        public static final int topbar_title=0x7f07000d;
        public static final int tvAdvice=0x7f070016;
        public static final int tvCash=0x7f070063;
        public static final int tvContent=0x7f070067;
        public static final int tvEmail=0x7f070091;
        public static final int tvHeadTitle=0x7f07002a;
        public static final int tvHint=0x7f07000e;
        public static final int tvIdCard=0x7f070062;
        public static final int tvInfo=0x7f07006b;
        public static final int tvName=0x7f070061;
        public static final int tvPercent=0x7f070064;
        public static final int tvScopeLink=0x7f0700ae;
        public static final int tvTime=0x7f070066;
        public static final int tvTitle=0x7f07001a;
        public static final int tvUploadTitle=0x7f0700af;
        public static final int wayLayout=0x7f070036;
        public static final int webView=0x7f070024;
        public static final int webview=0x7f070001;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_companydetail=0x7f030001;
        public static final int activity_companysearch=0x7f030002;
        public static final int activity_forget=0x7f030003;
        public static final int activity_help=0x7f030004;
        public static final int activity_imagerotate=0x7f030005;
        public static final int activity_increaseshareholder=0x7f030006;
        public static final int activity_login=0x7f030007;
        public static final int activity_main=0x7f030008;
        public static final int activity_main_home=0x7f030009;
        public static final int activity_main_left=0x7f03000a;
        public static final int activity_person_info=0x7f03000b;
        public static final int activity_personaldetail=0x7f03000c;
        public static final int activity_regist=0x7f03000d;
        public static final int activity_registcompany=0x7f03000e;
        public static final int activity_registperson=0x7f03000f;
        public static final int activity_splash=0x7f030010;
        public static final int card=0x7f030011;
        public static final int horizontal_listview_item=0x7f030012;
        public static final int input_box_fill=0x7f030013;
        public static final int listitem_addfamily=0x7f030014;
        public static final int listitem_addmember=0x7f030015;
        public static final int listitem_enttype=0x7f030016;
        public static final int listitem_notify=0x7f030017;
        public static final int listitem_pic=0x7f030018;
        public static final int listitem_searchresult=0x7f030019;
        public static final int popup_info=0x7f03001a;
        public static final int pull_to_refresh_header_horizontal=0x7f03001b;
        public static final int pull_to_refresh_header_vertical=0x7f03001c;
        public static final int regist_company_1=0x7f03001d;
        public static final int regist_company_10=0x7f03001e;
        public static final int regist_company_11=0x7f03001f;
        public static final int regist_company_12=0x7f030020;
        public static final int regist_company_2=0x7f030021;
        public static final int regist_company_3=0x7f030022;
        public static final int regist_company_4=0x7f030023;
        public static final int regist_company_5=0x7f030024;
        public static final int regist_company_5_1=0x7f030025;
        public static final int regist_company_6=0x7f030026;
        public static final int regist_company_7=0x7f030027;
        public static final int regist_company_8=0x7f030028;
        public static final int regist_company_9=0x7f030029;
        public static final int regist_person_1=0x7f03002a;
        public static final int regist_person_2=0x7f03002b;
        public static final int regist_person_3=0x7f03002c;
        public static final int regist_person_4=0x7f03002d;
        public static final int regist_person_5=0x7f03002e;
        public static final int regist_person_6=0x7f03002f;
        public static final int regist_person_7=0x7f030030;
        public static final int title_bar=0x7f030031;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int action_settings=0x7f08000b;
        public static final int appVersion=0x7f080099;
        public static final int app_description=0x7f080007;
        public static final int app_name=0x7f080006;
        public static final int btn_sq=0x7f080021;
        public static final int card_btn1=0x7f080070;
        public static final int card_btn2=0x7f080071;
        public static final int card_tv1=0x7f08006d;
        public static final int card_tv2=0x7f08006e;
        public static final int card_tv3=0x7f08006f;
        public static final int code=0x7f080014;
        public static final int company=0x7f080011;
        public static final int company_info_detail_addressstr=0x7f080029;
        public static final int company_info_detail_bottom_title1=0x7f08002e;
        public static final int company_info_detail_bottom_title2=0x7f08002f;
        public static final int company_info_detail_bottom_title3=0x7f080030;
        public static final int company_info_detail_btn=0x7f08002d;
        public static final int company_info_detail_caddressstr=0x7f08002a;
        public static final int company_info_detail_center_title=0x7f08002c;
        public static final int company_info_detail_codestr=0x7f080027;
        public static final int company_info_detail_fw=0x7f08002b;
        public static final int company_info_detail_namestr=0x7f080028;
        public static final int company_info_detail_statusstr=0x7f080026;
        public static final int company_info_detail_titlestr=0x7f080025;
        public static final int company_info_list1=0x7f080023;
        public static final int company_info_list2=0x7f080024;
        public static final int company_info_title=0x7f080022;
        public static final int drawer_close=0x7f080009;
        public static final int drawer_open=0x7f080008;
        public static final int forget=0x7f080010;
        public static final int forget_btn=0x7f08001a;
        public static final int forget_tv=0x7f080019;
        public static final int getcode=0x7f080017;
        public static final int hello_world=0x7f08000a;
        public static final int home_notice=0x7f080020;
        public static final int home_title=0x7f08001b;
        public static final int home_tv1=0x7f08001c;
        public static final int home_tv2=0x7f08001d;
        public static final int home_tv3=0x7f08001e;
        public static final int home_tv4=0x7f08001f;
        public static final int inputpwd=0x7f080015;
        public static final int inputpwdagain=0x7f080016;
        public static final int login_text=0x7f08000e;
        public static final int phone=0x7f080013;
        public static final int plain_contact=0x7f08006c;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080004;
        public static final int pull_to_refresh_pull_label=0x7f080000;
        public static final int pull_to_refresh_refreshing_label=0x7f080002;
        public static final int pull_to_refresh_release_label=0x7f080001;
        public static final int pwd=0x7f08000d;
        public static final int regist=0x7f08000f;
        public static final int regist01_btn_NO=0x7f08003c;
        public static final int regist01_btn_OK=0x7f080038;
        public static final int regist01_btn_OK_newname=0x7f080039;
        public static final int regist01_btn_giveg_up_insert_gd=0x7f08003b;
        public static final int regist01_btn_insert_gd=0x7f08003a;
        public static final int regist01_title=0x7f080031;
        public static final int regist01_tv01=0x7f080032;
        public static final int regist01_tv02=0x7f080033;
        public static final int regist01_tv03=0x7f080034;
        public static final int regist01_tv04=0x7f080035;
        public static final int regist01_tv05=0x7f080037;
        public static final int regist02_tv1=0x7f08003d;
        public static final int regist02_tv2=0x7f08003e;
        public static final int regist03_btn1=0x7f080049;
        public static final int regist03_btn2=0x7f08004a;
        public static final int regist03_tv1=0x7f08003f;
        public static final int regist03_tv10=0x7f080048;
        public static final int regist03_tv2=0x7f080040;
        public static final int regist03_tv3=0x7f080041;
        public static final int regist03_tv4=0x7f080042;
        public static final int regist03_tv5=0x7f080043;
        public static final int regist03_tv6=0x7f080044;
        public static final int regist03_tv7=0x7f080045;
        public static final int regist03_tv8=0x7f080046;
        public static final int regist03_tv9=0x7f080047;
        public static final int regist04_tv1=0x7f08004b;
        public static final int regist04_tv2=0x7f08004c;
        public static final int regist04_tv3=0x7f08004d;
        public static final int regist05_tv1=0x7f08004e;
        public static final int regist05_tv2=0x7f08004f;
        public static final int regist06_tv1=0x7f080050;
        public static final int regist06_tv2=0x7f080051;
        public static final int regist06_tv3=0x7f080052;
        public static final int regist06_tv4=0x7f080053;
        public static final int regist06_tv5=0x7f080054;
        public static final int regist06_tv6=0x7f080055;
        public static final int regist07_tv1=0x7f080056;
        public static final int regist07_tv2=0x7f080057;
        public static final int regist08_tv1=0x7f080058;
        public static final int regist08_tv2=0x7f080059;
        public static final int regist08_tv3=0x7f08005a;
        public static final int regist08_tv4=0x7f08005b;
        public static final int regist09_tv1=0x7f08005c;
        public static final int regist10_tv1=0x7f08005d;
        public static final int regist10_tv2=0x7f08005e;
        public static final int regist11_tv1=0x7f08005f;
        public static final int regist11_tv2=0x7f080060;
        public static final int regist11_tv3=0x7f080061;
        public static final int regist11_tv4=0x7f080062;
        public static final int regist11_tv5=0x7f080063;
        public static final int regist11_tv6=0x7f080064;
        public static final int regist11_tv7=0x7f080065;
        public static final int regist12_tv1=0x7f080066;
        public static final int regist12_tv2=0x7f080067;
        public static final int regist12_tv3=0x7f080068;
        public static final int regist13_tv1=0x7f080069;
        public static final int regist13_tv2=0x7f08006a;
        public static final int regist14_tv1=0x7f08006b;
        public static final int regist_btn=0x7f080018;
        public static final int regist_company_1_tv1=0x7f080090;
        public static final int regist_company_1_tv2=0x7f080091;
        public static final int regist_company_3_tv1=0x7f080092;
        public static final int regist_company_3_tv2=0x7f080093;
        public static final int regist_company_3_tv3=0x7f080094;
        public static final int regist_company_3_tv4=0x7f080095;
        public static final int regist_company_3_tv5=0x7f080096;
        public static final int regist_company_4_tv1=0x7f080097;
        public static final int regist_company_6_tv2=0x7f080098;
        public static final int regist_company_title=0x7f08008e;
        public static final int regist_person_3_pic_tv=0x7f08008d;
        public static final int regist_person_3_tv1=0x7f080074;
        public static final int regist_person_3_tv2=0x7f080075;
        public static final int regist_person_3_tv3=0x7f080076;
        public static final int regist_person_3_tv4=0x7f080077;
        public static final int regist_person_3_tv5=0x7f080078;
        public static final int regist_person_3_tv6=0x7f080079;
        public static final int regist_person_4_tv1=0x7f08007a;
        public static final int regist_person_4_tv2=0x7f08007b;
        public static final int regist_person_4_tv3=0x7f08007c;
        public static final int regist_person_4_tv4=0x7f08007d;
        public static final int regist_person_4_tv5=0x7f08007e;
        public static final int regist_person_4_tv6=0x7f08007f;
        public static final int regist_person_4_tv7=0x7f080080;
        public static final int regist_person_4_tv8=0x7f080081;
        public static final int regist_person_5_tv1=0x7f080082;
        public static final int regist_person_5_tv2=0x7f080083;
        public static final int regist_person_5_tv3=0x7f080084;
        public static final int regist_person_6_tv1=0x7f080085;
        public static final int regist_person_6_tv2=0x7f080086;
        public static final int regist_person_6_tv3=0x7f080087;
        public static final int regist_person_7_tv1=0x7f080088;
        public static final int regist_person_7_tv2=0x7f080089;
        public static final int regist_person_7_tv3=0x7f08008a;
        public static final int regist_person_7_tv4=0x7f08008b;
        public static final int regist_person_7_tv5=0x7f08008c;
        public static final int regist_person_title=0x7f080072;
        public static final int regist_tv=0x7f080012;
        public static final int registcompany_name=0x7f080036;
        public static final int select_company_title=0x7f08008f;
        public static final int select_person_title=0x7f080073;
        public static final int username=0x7f08000c;
    }
    public static final class style {
        public static final int ActionBar=0x7f090001;
        public static final int ActionBar_TitleText=0x7f090002;
        public static final int AppBaseTheme=0x7f090004;
        public static final int AppTheme=0x7f090000;
        public static final int listViewStyle=0x7f090003;
    }
    public static final class styleable {
        /**  PullToRefresh Attributes
         */
        public static final int[] PullToRefresh={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
			0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
			0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 
			0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        /**  The drawable to use as the 'Animation Style' of the Loading Layouts.
         Allowed values are:
         <ul>
         <li>flip</li>
         <li>rotate</li>
         </ul>
	@attr ref com.handmark.pulltorefresh.library:ptrAnimationStyle 
         */
        public static final int PullToRefresh_ptrAnimationStyle=12;
        /**  The drawable to use as the default Drawable in the loading View 
         */
        public static final int PullToRefresh_ptrDrawable=6;
        /**  The drawable to use for the loading View which is shown to the bottom when pulling up from bottom 
         */
        public static final int PullToRefresh_ptrDrawableBottom=18;
        /**  The drawable to use for the loading View's end 
         */
        public static final int PullToRefresh_ptrDrawableEnd=8;
        /**  The drawable to use for the loading View's start 
         */
        public static final int PullToRefresh_ptrDrawableStart=7;
        /**  The drawable to use for the loading View which is shown to the top when pulling down from top 
         */
        public static final int PullToRefresh_ptrDrawableTop=17;
        /**  The color to use for the Loading Views's background. 
	@attr ref com.handmark.pulltorefresh.library:ptrHeaderBackground 
         */
        public static final int PullToRefresh_ptrHeaderBackground=1;
        /**  Determines the Text Color of the Sub Header Text 
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        /**  Determines the Text Color of the Header Text 
         */
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        /**  Whether the ListView's Extras (Headers or Footers) are enabled by default 
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        /**  Defines the default Pull to Refresh mode that Views will use. Value is a combination of "disabled", "pullFromStart", "pullFromEnd", "both", "manualOnly" and "pullDownFromTop", "pullUpFromBottom" mode. 
         */
        public static final int PullToRefresh_ptrMode=4;
        public static final int PullToRefresh_ptrOverScroll=9;
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        /**  Whether Rotate Image when pulling to make to refresh view flipped 
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        /**  Whether to keep Scrolling when Refreshing is happening 
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        /**  Whether to display Indicator Views 
         */
        public static final int PullToRefresh_ptrShowIndicator=5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
    };
}
