package app.dralalix;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050000;
        public static final int textBackground=0x7f050001;
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int arrowyellow=0x7f020001;
        public static final int border=0x7f020002;
        public static final int border_large=0x7f020003;
        public static final int border_one=0x7f020004;
        public static final int border_one_large=0x7f020005;
        public static final int border_one_xlarge=0x7f020006;
        public static final int border_xlarge=0x7f020007;
        public static final int btnblue=0x7f020008;
        public static final int btnchat=0x7f020009;
        public static final int btnyellow=0x7f02000a;
        public static final int button_drawable=0x7f02000b;
        public static final int chat=0x7f02000c;
        public static final int edit_text=0x7f02000d;
        public static final int footer_drawable=0x7f02000e;
        public static final int home=0x7f02000f;
        public static final int home_button_drawable=0x7f020010;
        public static final int icon=0x7f020011;
        public static final int infologo=0x7f020012;
        public static final int live_chat_button_drawable=0x7f020013;
        public static final int livechat=0x7f020014;
        public static final int logo=0x7f020015;
        public static final int lost=0x7f020016;
        public static final int resultheader_drawable=0x7f020017;
        public static final int resultrow_drawable=0x7f020018;
        public static final int search=0x7f020019;
        public static final int shape_one=0x7f02001a;
        public static final int shape_two=0x7f02001b;
        public static final int submit_button_drawable=0x7f02001c;
    }
    public static final class id {
        public static final int ScrollView01=0x7f06000c;
        public static final int btnBack=0x7f060026;
        public static final int btnBackFromAInfo=0x7f060002;
        public static final int btnBackFromCTextV=0x7f06000b;
        public static final int btnBackFromSearch=0x7f06002f;
        public static final int btnBackToHome=0x7f060024;
        public static final int btnBackToHomeFromAInfo=0x7f060000;
        public static final int btnBackToHomeFromCTextV=0x7f060009;
        public static final int btnBackToHomeFromLost=0x7f06001a;
        public static final int btnBackToHomeFromSearch=0x7f06002d;
        public static final int btnBackToMore=0x7f060025;
        public static final int btnBackToMoreFromAInfo=0x7f060001;
        public static final int btnBackToMoreFromCTextV=0x7f06000a;
        public static final int btnBackToMoreFromLost=0x7f06001b;
        public static final int btnBackToMoreFromSearch=0x7f06002e;
        public static final int btnBlank=0x7f060029;
        public static final int btnCTViewLogo=0x7f060008;
        public static final int btnChat=0x7f060014;
        public static final int btnGetResult=0x7f06002b;
        public static final int btnHome=0x7f060020;
        public static final int btnHomeLogo=0x7f06000f;
        public static final int btnLiveChat=0x7f060022;
        public static final int btnLost=0x7f060023;
        public static final int btnLostBack=0x7f06001c;
        public static final int btnLostLogo=0x7f060019;
        public static final int btnMainHome=0x7f060010;
        public static final int btnMore=0x7f060012;
        public static final int btnMoreOptionLogo=0x7f06001f;
        public static final int btnResultLogo=0x7f060005;
        public static final int btnSearch=0x7f060021;
        public static final int btnSearchLogo=0x7f06002c;
        public static final int btnSubmit=0x7f060017;
        public static final int btnSubmitFromSearch=0x7f060031;
        public static final int chatContainer=0x7f060006;
        public static final int chatView=0x7f060007;
        public static final int eText=0x7f060016;
        public static final int eTextFromSearch=0x7f060030;
        public static final int homeContentHolder=0x7f060018;
        public static final int infoText=0x7f060004;
        public static final int lostContentHolder=0x7f06001d;
        public static final int lostImageContainer=0x7f06001e;
        public static final int resultContentHolder=0x7f060003;
        public static final int resultHContainer=0x7f060027;
        public static final int resultHeaderText=0x7f060028;
        public static final int resultText=0x7f06002a;
        public static final int searchContentHolder=0x7f060032;
        public static final int txtChat=0x7f060015;
        public static final int txtHome=0x7f060011;
        public static final int txtMore=0x7f060013;
        public static final int txtV=0x7f06000d;
        public static final int zoomControl=0x7f06000e;
    }
    public static final class layout {
        public static final int appinfo=0x7f030000;
        public static final int chat=0x7f030001;
        public static final int customtextview=0x7f030002;
        public static final int example=0x7f030003;
        public static final int lost=0x7f030004;
        public static final int lostimage=0x7f030005;
        public static final int main=0x7f030006;
        public static final int more_option=0x7f030007;
        public static final int result=0x7f030008;
        public static final int resultheader=0x7f030009;
        public static final int resultrow=0x7f03000a;
        public static final int search=0x7f03000b;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int footer_string1=0x7f040002;
        public static final int footer_string2=0x7f040003;
        public static final int footer_string3=0x7f040004;
        public static final int hello=0x7f040000;
    }
}
