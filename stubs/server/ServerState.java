// Stand-in for the app's own backend: the little state it keeps between requests.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the stand-in remembers. A fresh instance comes with every start; tests may set fields before
 * the app asks. Handlers run one at a time (the stand-in locks on this object), so plain fields do.
 * Each part adds the state its calls need below, with a comment naming the calls.
 */
public final class ServerState {

    // ---- the start: cap/syncTime, bps/updateDeviceInfo, bps/getUseCarScene, the config fetch ----

    /** How far the server clock runs ahead of this machine's clock, in ms (negative: behind). */
    public long clockShiftMillis;

    /** The device info of the last bps/updateDeviceInfo, as the app sent it. */
    public final Map<String, String> deviceInfo = new LinkedHashMap<>();
    /** How many device-info reports arrived. */
    public int deviceReports;

    /** The scene answered when no time window covers the server's time ("" = the plain home). */
    public String defaultScene = "";
    public String showPageStyle = "";
    public String abResult = "";
    /** Scenes by time of day, "HH:mm" to "HH:mm" in the server's zone; a window may wrap midnight. */
    public final List<SceneWindow> sceneWindows = new ArrayList<>();

    /** Remote configuration: key -> its value (a JSON object), as the config fetch answers it. */
    public final Map<String, JSONObject> config = new LinkedHashMap<>();

    // ---- H5 pages: bps/shortUrl/2.0 (WebHandlers) ----

    /** The links shortened so far: short code -> the long link, in the order they came. */
    public final Map<String, String> shortUrls = new LinkedHashMap<>();

    // ---- login: bps/sendVerifyCode, passport-third/getSms, bps/appLogin (LoginHandlers) ----

    /** The SMS code last sent to each phone (phone -> code); a login with it uses it up. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** When each phone's code was last sent (server time, ms). */
    public final Map<String, Long> smsSentAt = new LinkedHashMap<>();
    /**
     * The tokens handed out by logins (token -> phone). passport/logout removes one; a test removes
     * one to play "logged in on another device" (calls carrying it then get 413, SessionHandlers).
     */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** Makes the SMS codes; a test may seed it for a fixed sequence. */
    public java.util.Random smsRandom = new java.util.Random();

    // ---- the side menu: bps/getSidebarConfig, bps/getCustomerPersonalInfo (MenuHandlers) ----

    /** The drawer's entries, in menu order; the first six go to the drawer's top list. */
    public final List<SidebarEntry> sidebarEntries = new ArrayList<>();
    /** Each user's avatar url (phone -> url). */
    public final Map<String, String> photos = new LinkedHashMap<>();

    // ---- app update: op-config/appVersion, op-config/appUpdate (UpdateHandlers) ----

    /** The published app releases, any order; the newest of an app type is offered. */
    public final List<Release> releases = new ArrayList<>();

    // ---- trips: bps/queryUnionOrder, bps/deleteOrder, bps/queryOrderStatus, bps/queryUnStartNannyOrders,
    //      auth-server/getEmployeeInfo (TripHandlers) ----

    /** Each user's trips (phone -> trips, newest first); bps/deleteOrder removes a finished one. */
    public final Map<String, List<Trip>> trips = new LinkedHashMap<>();
    /** The staff number of each user who is an employee (phone -> empNo). */
    public final Map<String, String> employees = new LinkedHashMap<>();

    // ---- red packets: bps/queryRedPacketCarInfo, advert-bss/getRedPacket, ump-activity/grant (RedPacketHandlers) ----

    /** The red packet activity each order takes part in (order number -> packet). */
    public final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    /** The users each activity has granted its award to (activity id -> user numbers), in order. */
    public final Map<String, List<String>> redPacketGrants = new LinkedHashMap<>();

    // ---- push: notify-biz/bindPushInfo, uic/bindGetuiId, uic/globalGetuiSwitch, uic/selectAllAuthorizationStatus (PushHandlers) ----

    /** The push device bound to each user (uid -> pushId, carrier, phone, app, os). */
    public final Map<String, Map<String, String>> pushBindings = new LinkedHashMap<>();
    /** The Getui client id (and oneId) bound to each user (uid -> gtcId, oneId). */
    public final Map<String, Map<String, String>> getuiBindings = new LinkedHashMap<>();
    /** Whether the Getui services run at all (the global switch). */
    public boolean getuiSwitchOpen = true;
    /** Each user's authorisations (uid -> function id -> status; 1 granted, 0 refused). */
    public final Map<String, Map<Integer, Integer>> authorizations = new LinkedHashMap<>();

    // ---- feedback: bps/getFeedbackQuestions, bps/feedback, 3/upload (FeedbackHandlers) ----

    /** The question types the feedback page offers, in order. */
    public final List<FeedbackQuestion> feedbackQuestions = new ArrayList<>();
    /** The feedback received, in order. */
    public final List<Feedback> feedbacks = new ArrayList<>();
    /** Pictures uploaded through 3/upload (url -> the picture's bytes). */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    // ---- complaints: csc-cs/getComplanitOptionsV3, csc-cs/customerComplaintV2 (ComplaintHandlers) ----

    /** The complaint reasons offered for a trip (id -> text), in order. */
    public final Map<String, String> complaintReasons = new LinkedHashMap<>();
    /** The complaints received, in order; a trip is complained about once. */
    public final List<Complaint> complaints = new ArrayList<>();

    // ---- the home page: bps/commonMsgBar (HomeHandlers) ----

    /** The message bars the home shows, in order; the first of a scene and city is shown. */
    public final List<MsgBar> msgBars = new ArrayList<>();

    // ---- the survey after a trip: bps/submitResearchAnswer (ResearchHandlers) ----

    /** The survey answers received, in order. */
    public final List<ResearchAnswer> researchAnswers = new ArrayList<>();

    // ---- the mall: bps/getYouzanToken, bps/getDiamondConfig "youzanIndex" (MallHandlers) ----

    /** The shop login's access token made for each user (phone -> token). */
    public final Map<String, String> youzanTokens = new LinkedHashMap<>();
    /** The shop's index page, a path on the stand-in's H5 host. */
    public String youzanIndexPage = "h5/bridge.html?shop=index";

    // ---- SOS help, the police call, recording consent: center-csc/seekHelpV2,
    //      center-csc/cancelSeekHelp, center-csc/callPoliceV2, uic/authorizeByType (SecurityHandlers) ----

    /** The help requests (urgent id -> help), in the order they came. */
    public final Map<String, UrgentHelp> urgentHelps = new LinkedHashMap<>();
    /** The police calls reported (callPoliceV2), in order, each as the app sent its form. */
    public final List<Map<String, String>> policeCalls = new ArrayList<>();
    /** The recording consents each user gave (phone -> auth types, "audio" or "video"), in order. */
    public final Map<String, List<String>> recordAuths = new LinkedHashMap<>();

    /** A user's help request: its order, and the positions reported while it runs, until it is cancelled. */
    public static final class UrgentHelp {
        public final String urgentId;
        public final String phone;
        public final String orderNo;
        public final String bizLine;
        /** The positions reported, each {lng, lat, address}, the first with the request. */
        public final List<String[]> positions = new ArrayList<>();
        public boolean cancelled;

        public UrgentHelp(String urgentId, String phone, String orderNo, String bizLine) {
            this.urgentId = urgentId;
            this.phone = phone;
            this.orderNo = orderNo;
            this.bizLine = bizLine;
        }
    }

    // ---- home popups: bps/queryBpsAggregation (pullAdvert, queryMsgBoxInfo, acquireNotExposureCouponList),
    //      scrm/queryMsgBoxInfo, advert-bss/reportAdvertTrace (PopupHandlers) ----

    /** Each user's unread member-upgrade message (uid -> upgrade); reading the box takes it out. */
    public final Map<String, VipUpgradeBox> vipUpgrades = new LinkedHashMap<>();
    /** The home's adverts, in order; an advert with no city shows in every city. */
    public final List<HomeAdvert> homeAdverts = new ArrayList<>();
    /** The events the app reported per delivered advert (trace -> event types: 1 shown, 2 clicked), in order. */
    public final Map<String, List<Integer>> advertEvents = new LinkedHashMap<>();
    /** The member card of each user who holds one (phone -> card), shown in the drawer (advert-bss/pullAdvert, CouponHandlers). */
    public final Map<String, MemberCard> memberCards = new LinkedHashMap<>();

    /**
     * A user's member card: identity (2, 3, 10 a paying member), the bottom bar's style (new: with sub-titles and
     * the unread mails), the level with its mileage and equities (null: the level comes without an equity list).
     */
    public static final class MemberCard {
        public final int identityType;
        public final boolean newBar;
        public final String vipSubTitle;
        public final String mailSubTitle;
        public final int unreadMail;
        public final int levelSort;
        public final String levelName;
        public final int mileage;
        public final int levelMaxMileage;
        public final List<String> equities;

        public MemberCard(int identityType, boolean newBar, String vipSubTitle, String mailSubTitle, int unreadMail,
                int levelSort, String levelName, int mileage, int levelMaxMileage, List<String> equities) {
            this.identityType = identityType;
            this.newBar = newBar;
            this.vipSubTitle = vipSubTitle;
            this.mailSubTitle = mailSubTitle;
            this.unreadMail = unreadMail;
            this.levelSort = levelSort;
            this.levelName = levelName;
            this.mileage = mileage;
            this.levelMaxMileage = levelMaxMileage;
            this.equities = equities;
        }
    }

    /** A member-upgrade message: show type (0 native dialog, 1 pop layer, 2 dynamic), level and texts. */
    public static final class VipUpgradeBox {
        public final int type;
        public final int levelSort;
        public final String levelName;
        public final String growthDesc;
        public final String equitiesDesc;
        public final String jumpUrl;
        public final List<String> equities;

        public VipUpgradeBox(int type, int levelSort, String levelName, String growthDesc, String equitiesDesc,
                String jumpUrl, List<String> equities) {
            this.type = type;
            this.levelSort = levelSort;
            this.levelName = levelName;
            this.growthDesc = growthDesc;
            this.equitiesDesc = equitiesDesc;
            this.jumpUrl = jumpUrl;
            this.equities = equities;
        }
    }

    /**
     * A home advert of a position ("101" the home's popup adverts): positionTag 2 or 5 (or linkType 18)
     * marks a new-user gift, whose h5Url (if any) opens in a pop layer instead of the native dialog.
     */
    public static final class HomeAdvert {
        public final String position;
        public final String city;
        public final long campaignsId;
        public final int positionTag;
        public final int linkType;
        public final String materialUrl;
        public final String linkUrl;
        public final String h5Url;

        public HomeAdvert(String position, String city, long campaignsId, int positionTag, int linkType,
                String materialUrl, String linkUrl, String h5Url) {
            this.position = position;
            this.city = city;
            this.campaignsId = campaignsId;
            this.positionTag = positionTag;
            this.linkType = linkType;
            this.materialUrl = materialUrl;
            this.linkUrl = linkUrl;
            this.h5Url = h5Url;
        }
    }

    // ---- message centre: bps/queryUserMessage, bps/markMsgRead, bps/markAllMsgRead, bps/clearMsg,
    //      bps/deleteMsg, bps/countUnReadMsg (MessageHandlers) ----

    /** Each user's messages (phone -> messages, newest first), notices and chat messages together. */
    public final Map<String, List<UserMessage>> messages = new LinkedHashMap<>();

    // ---- in-trip, pay, finish and rate: bps/bindVirtualPhone, bps/pullBill, order/confirmPay,
    //      order/UOrderEvaluate (InTripHandlers) ----
    /** The virtual number each phone a user called the driver from got ("orderNo:phone" -> number). */
    public final Map<String, String> virtualPhones = new LinkedHashMap<>();
    /** Each order's fare in fen, as its bill asks for it (orderNo -> fen). */
    public final Map<String, Integer> fares = new LinkedHashMap<>();
    /** The cashier payments opened for orders (pay token -> orderNo); none is paid here. */
    public final Map<String, String> payments = new LinkedHashMap<>();
    /** The rating of each rated trip (orderNo -> grade: 1 good, 2 bad) and the comment typed with it. */
    public final Map<String, Integer> ratings = new LinkedHashMap<>();
    public final Map<String, String> ratingComments = new LinkedHashMap<>();
    /** The labels a trip can be rated with (code -> text), good and bad. */
    public final Map<String, String> goodLabels = new LinkedHashMap<>();
    public final Map<String, String> badLabels = new LinkedHashMap<>();
    /** The fees (fen) a driver added to an order's bill, part of its fare (orderNo -> fees), until the user confirms them. */
    public final Map<String, AdditionalFee> additionalFees = new LinkedHashMap<>();
    /** The users the risk check holds at a call (phone -> refusal: 90045 real-name check, 110008 health code). */
    public final Map<String, Integer> riskHolds = new LinkedHashMap<>();
    /** The people the real-name registry knows (identity number -> name), and the time each user's check last passed (phone -> ms). */
    public final Map<String, String> identities = new LinkedHashMap<>();
    public final Map<String, Long> riskChecksPassed = new LinkedHashMap<>();
    /** The health code each held user gave (phone -> the photo's address, or " " for a code confirmed without one), and the photos uploaded (address -> phone). */
    public final Map<String, String> healthCodes = new LinkedHashMap<>();
    public final Map<String, String> uploadedPhotos = new LinkedHashMap<>();
    /** The drivers each user collected (phone -> drivers), whom a call may name (指定司机); a collected driver who is free (freeDrivers) may be chosen. */
    public final Map<String, List<Driver>> collectedDrivers = new LinkedHashMap<>();
    /** The cities whose cashier offers e-CNY (channel 96), each user's e-CNY wallets (phone -> operator code, 41 ICBC ... 50, -> wallet name), and the code last texted to each user for an e-CNY payment (phone -> code). */
    public final List<String> ecnyCities = new ArrayList<>();
    public final Map<String, Map<Integer, String>> ecnyWallets = new LinkedHashMap<>();
    public final Map<String, String> ecnySmsCodes = new LinkedHashMap<>();

    // ---- coupons: order/getOrderCoupons, cp-order/getOrderCouponsV2, taxi-order/getOrderCouponsV2
    //      (CouponHandlers), taken off by the bills that name one ----
    /** Each user's coupons (phone -> coupons), in the order the user got them. */
    public final Map<String, List<Coupon>> coupons = new LinkedHashMap<>();

    /** A coupon: its number, title, the line (biz) it is for, the fen it takes off and the fare (fen) it needs. */
    public static final class Coupon {
        public final long couponId;
        public final String title;
        public final int biz;
        public final int amount;
        public final int threshold;

        public Coupon(long couponId, String title, int biz, int amount, int threshold) {
            this.couponId = couponId;
            this.title = title;
            this.biz = biz;
            this.amount = amount;
            this.threshold = threshold;
        }
    }

    /** The server's current time in ms. */
    public long now() {
        return System.currentTimeMillis() + clockShiftMillis;
    }


    // ---- the personal centre: bindings, phone change, addresses, wallet, free-secret pay (PersonalCenterHandlers) ----

    /** Each user's bound third-party accounts (phone -> accounts). */
    public final Map<String, List<ThirdAccount>> thirdAccounts = new LinkedHashMap<>();
    /** The notice on top of the personal page, per city (cityCode -> text). */
    public final Map<String, String> personalInfoNotices = new LinkedHashMap<>();
    /** A new number whose SMS code was checked, waiting for bps/editPhone (phone -> new phone). */
    public final Map<String, String> checkedNewPhones = new LinkedHashMap<>();
    /** Each user's home (type 1) and company (type 2) addresses. */
    public final Map<String, List<SavedAddress>> commonAddresses = new LinkedHashMap<>();
    /** Each user's saved (collected) addresses. */
    public final Map<String, List<SavedAddress>> collectAddresses = new LinkedHashMap<>();
    /** Each user's search history (the places picked in the address search), newest first. */
    public final Map<String, List<SavedAddress>> searchHistory = new LinkedHashMap<>();
    /** The ump-uc tasks each user completed (phone -> task types). */
    public final Map<String, List<String>> completedTasks = new LinkedHashMap<>();
    /** Each user's wallet balance in fen. */
    public final Map<String, Long> balances = new LinkedHashMap<>();
    /** The six recharge amounts offered (fen) and a promotion text per amount. */
    public final List<Integer> rechargeAmounts = new ArrayList<>(java.util.Arrays.asList(5000, 10000, 20000, 30000, 50000, 100000));
    public final Map<Integer, String> rechargePromotions = new LinkedHashMap<>();
    /** Each user's password-free pay agreements. */
    public final Map<String, List<Agreement>> agreements = new LinkedHashMap<>();
    /** Each user's password-free pay signings applied for (agreeApply) and not yet signed. */
    public final Map<String, List<Agreement>> agreementApplies = new LinkedHashMap<>();
    /** The channels ("1" Alipay, "2" WeChat) whose payment app reports a signing done; none unless a test adds one. */
    public final java.util.Set<String> providerSignedChannels = new java.util.LinkedHashSet<>();
    /** Each user's personal info as edited (bps/userInfoEdit): name, sex, email, photo ... by field. */
    public final Map<String, Map<String, String>> profiles = new LinkedHashMap<>();
    /** The preset avatars offered (avatar code -> picture url), in order. */
    public final Map<String, String> avatars = new LinkedHashMap<>();
    /** Each user's chat quick replies ({replyId, content}), newest first. */
    public final Map<String, List<JSONObject>> quickReplies = new LinkedHashMap<>();

    // ---- The widgets' content, face verification (WidgetFaceHandlers) ----

    /** The weather the widgets show per city (cityCode -> weather). */
    public final Map<String, WidgetWeather> widgetWeather = new LinkedHashMap<>();
    /** A coupon the widget offers a user to collect (phone -> the coupon's text). */
    public final Map<String, String> widgetCoupons = new LinkedHashMap<>();
    /** The face verifications issued (request id -> verification). */
    public final Map<String, FaceRequest> faceRequests = new LinkedHashMap<>();
    /** The verification each certified user passed (phone -> verification). */
    public final Map<String, FaceRequest> faceCertified = new LinkedHashMap<>();

    /** A city's weather: the widget's scene number (1 rain, 2 snow, 7 sun ...), its text, degrees. */
    public static final class WidgetWeather {
        public final int scene;
        public final String desc;
        public final int temperature;

        public WidgetWeather(int scene, String desc, int temperature) {
            this.scene = scene;
            this.desc = desc;
            this.temperature = temperature;
        }
    }

    /** One face verification: whose, the identity given, and whether it passed. */
    public static final class FaceRequest {
        public final String phone;
        public final String name;
        public final String idNo;
        public boolean passed;

        public FaceRequest(String phone, String name, String idNo) {
            this.phone = phone;
            this.name = name;
            this.idNo = idNo;
        }
    }
    // ---- the cashier: pay-cashier/getPayChannels, pay-cashier/pay, pay-cashier/queryChannelPayResult,
    //      cp-order/payActivityEstimate, bps/payActivityEstimate (PayHandlers) ----

    /** The bills open at the cashier (cashier bill number -> amount in fen). */
    public final Map<String, Integer> cashierBills = new LinkedHashMap<>();
    /** The third-party channels the cashier offers, in list order (channel type -> name). */
    public final Map<Integer, String> payChannels = new LinkedHashMap<>();
    /** The payments started at the cashier (cashier pay number -> its bill number). */
    public final Map<String, String> cashierPays = new LinkedHashMap<>();
    /** The token each payment handed to its channel (token -> cashier pay number). */
    public final Map<String, String> channelTokens = new LinkedHashMap<>();
    /** The bills a channel reported paid (bill number -> the cashier pay number that paid it). */
    public final Map<String, String> paidBills = new LinkedHashMap<>();
    // ---- prepay ----
    /** For tests: a call must first prepay this much (fen); 0, the default, calls without. */
    public long prepayAmount;
    /** The UnionPay cards each user has bound (phone -> cards as queryUserBankCardList lists them). */
    public final Map<String, List<JSONObject>> unionPayCards = new LinkedHashMap<>();
    /** The UnionPay SMS codes sent for card payments (UnionPay's number for the SMS -> code). */
    public final Map<String, String> unionPaySmsCodes = new LinkedHashMap<>();

    /** One entry of the drawer: its name, where it leads, and the city it shows in ("" = every city). */
    public static final class SidebarEntry {
        public final String name;
        public final String url;
        public final String city;
        public String icon = "";
        public String label = "";
        public String itemCode = "";
        public String extra = "";

        public SidebarEntry(String name, String url, String city) {
            this.name = name;
            this.url = url;
            this.city = city;
        }
    }

    /** A message bar: its scene ("homeTop" is the home's top), city ("" = every city) and texts. */
    public static final class MsgBar {
        public final String scene;
        public final String city;
        public final String type;
        public final String mainTitle;
        public final String subTitle;

        public MsgBar(String scene, String city, String type, String mainTitle, String subTitle) {
            this.scene = scene;
            this.city = city;
            this.type = type;
            this.mainTitle = mainTitle;
            this.subTitle = subTitle;
        }
    }

    /** One message of a user's message centre; type 0 is a notice, 1 a chat message. */
    public static final class UserMessage {
        public final String msgId;
        public final int type;
        public final String title;
        public final String content;
        /** Where a tap on the notice leads ("" when nowhere). */
        public final String url;
        public final long time;
        public boolean read;

        public UserMessage(String msgId, int type, String title, String content, String url, long time) {
            this.msgId = msgId;
            this.type = type;
            this.title = title;
            this.content = content;
            this.url = url;
            this.time = time;
        }
    }

    /** One trip of a user, as the trip list shows it. */
    public static final class Trip {
        public final String orderNo;
        public final int biz;
        public final String bizName;
        public final String startPoint;
        public final String endPoint;
        /** When the car is (or was) used, server time in ms. */
        public final long useTime;
        /** The business line's own status code, and how the list names it. */
        public int bizStatus;
        public String statusName = "";
        /** Finished trips are listed apart from those in service, and only they may be deleted. */
        public boolean finished;
        /** An order customer service placed for the user that has not started, and its order group. */
        public boolean nannyUnstarted;
        public String groupNo = "";
        /** The order's kind (1 now, 2 booked ...), city and the two ends' coordinates, for the service page (ServiceOrderHandlers). */
        public int orderType = 1;
        /** The demand (the user's call) the order was made from. */
        public String demandNo = "";
        public String cityCode = "";
        public double startLat;
        public double startLng;
        public double endLat;
        public double endLng;
        /** The driver and car serving the order ("" while none took it). */
        public String driverName = "";
        public String carNumber = "";
        /** The car's colour, brand and type (carColor, carBrand, carType of the order's car). */
        public String carColor = "";
        public String carBrand = "";
        public String carType = "";
        /** The flight an airport pickup (order type 3) met, or null. */
        public Flight flight;
        /** How the user called ("zhuancheSimultaneous": several car types at once), or "". */
        public String demandOrigin = "";
        /** The car types (service types) a simultaneous call calls. */
        public final List<Integer> calledServiceTypes = new ArrayList<>();
        /** When a simultaneous call still waiting was made (server time, ms); 0 for one that waits without end. */
        public long calledAt;
        /** The tip the driver card's menu carries while a driver serves the trip (its first entry's content), or "". */
        public String menuTip = "";
        /** The highest dispatch fee (fen) offered while no driver takes the order (0: none), and the user's answer (1 pays, 2 declines, 0 not yet). */
        public int dispatchFee;
        public int dispatchFeeAnswer;
        /** Who ended the order other than the user: "driver" (its driver cancelled, no fault of the user), "service" (customer service closed it), or "". */
        public String closedBy = "";
        /** The order's group kind (2: a carpool, its matched orders sharing groupNo), 0 for a plain order. */
        public int groupType;

        public Trip(String orderNo, int biz, String bizName, String startPoint, String endPoint, long useTime) {
            this.orderNo = orderNo;
            this.biz = biz;
            this.bizName = bizName;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.useTime = useTime;
        }
    }

    /** The fees (fen) a driver added to a bill: parking, bridge, high-speed, other; confirmed once the user accepts them. */
    public static final class AdditionalFee {
        public long parkFee;
        public long bridgeFee;
        public long highSpeedFee;
        public long otherFee;
        public boolean confirmed;
    }

    /** A question type of the feedback page; sub-questions (name, code) are chosen under it. */
    public static final class FeedbackQuestion {
        public final String name;
        public final String code;
        public final Map<String, String> subQuestions = new LinkedHashMap<>();

        public FeedbackQuestion(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }

    /** One feedback as it was sent: who, the question code, the text, picture urls and the app's info. */
    public static final class Feedback {
        public final String phone;
        public final String question;
        public final String content;
        public final String imgs;
        public final String appInfo;

        public Feedback(String phone, String question, String content, String imgs, String appInfo) {
            this.phone = phone;
            this.question = question;
            this.content = content;
            this.imgs = imgs;
            this.appInfo = appInfo;
        }
    }

    /** One survey answer: who, to which question about which order (and business line), the answer's text. */
    public static final class ResearchAnswer {
        public final String phone;
        public final String questionId;
        public final String orderNo;
        public final String biz;
        public final String answer;

        public ResearchAnswer(String phone, String questionId, String orderNo, String biz, String answer) {
            this.phone = phone;
            this.questionId = questionId;
            this.orderNo = orderNo;
            this.biz = biz;
            this.answer = answer;
        }
    }

    /** One complaint: who, about which order (and business line), the reason picked and the words added. */
    public static final class Complaint {
        public final String phone;
        public final String orderNo;
        public final String bizLine;
        public final String reasonId;
        public final String content;

        public Complaint(String phone, String orderNo, String bizLine, String reasonId, String content) {
            this.phone = phone;
            this.orderNo = orderNo;
            this.bizLine = bizLine;
            this.reasonId = reasonId;
            this.content = content;
        }
    }

    /** One scene and the time of day it holds. */
    /** One published release of an app type ("C" is the passenger app). */
    public static final class Release {
        public final String appType;
        public final String versionName;
        public final int buildVersion;
        public String title = "";
        public String content = "";
        public String url = "";
        /** Users below this release must update. */
        public boolean force;
        /** Offered only once per version (the app remembers the version it was shown). */
        public boolean remindOnce;
        /** Offered only to apps that ask for gray (trial) releases. */
        public boolean gray;

        public Release(String appType, String versionName, int buildVersion) {
            this.appType = appType;
            this.versionName = versionName;
            this.buildVersion = buildVersion;
        }
    }

    /** A red packet activity an order takes part in, with the material the app shows for it. */
    public static final class RedPacket {
        public final String activityId;
        public final int orderType;
        public final String cityCode;
        public final String startAddress;
        public final String endAddress;
        /** The packet's picture. */
        public String materialUrl = "";
        /** 3: grant and share; 4: grant and open linkUrl; other: open linkUrl only. */
        public int actionCode = 4;
        public String linkUrl = "";
        public String linkWord = "";
        public String shareTitle = "";
        public String shareContent = "";
        /** The award text ("{amount}" in the share texts). */
        public String amount = "";

        public RedPacket(String activityId, int orderType, String cityCode, String startAddress, String endAddress) {
            this.activityId = activityId;
            this.orderType = orderType;
            this.cityCode = cityCode;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
        }
    }

    public static final class SceneWindow {
        public final String scene;
        public final String startTime;
        public final String endTime;

        public SceneWindow(String scene, String startTime, String endTime) {
            this.scene = scene;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /** A third-party account bound to a user. */
    public static final class ThirdAccount {
        public final String uid;
        public final String platformType;
        public final String platformName;
        public String nickName = "";

        public ThirdAccount(String uid, String platformType, String platformName) {
            this.uid = uid;
            this.platformType = platformType;
            this.platformName = platformName;
        }
    }

    /** A saved place: home/company (type 1/2) or a collected address (type 0). */
    public static final class SavedAddress {
        public final int type;
        public final String poiId;
        public final String title;
        public final String address;
        public String cityCode = "330100";
        public double lat;
        public double lng;

        public SavedAddress(int type, String poiId, String title, String address) {
            this.type = type;
            this.poiId = poiId;
            this.title = title;
            this.address = address;
        }

        com.alibaba.fastjson.JSONObject toJson() {
            com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject(true);
            item.put("poiId", poiId);
            item.put("title", title);
            item.put("building", title);
            item.put("address", address);
            item.put("cityCode", cityCode);
            item.put("lt", lat);
            item.put("lg", lng);
            return item;
        }
    }

    /** A password-free pay agreement: channel "1" Alipay, "2" WeChat; status "1" signed. */
    public static final class Agreement {
        public final String agreementNo;
        public final String templateNo;
        public final String channelType;
        public String status = "1";
        public boolean priority;

        public Agreement(String agreementNo, String templateNo, String channelType) {
            this.agreementNo = agreementNo;
            this.templateNo = templateNo;
            this.channelType = channelType;
        }
    }

    // ---- the home's map and the address pages: bps/nearDriver, bps/indexSuggestAddress,
    //      poi-center/queryPickupSpots (MapHandlers) ----

    /** The free cars on the road, each of a business line (biz 1 专车). */
    public final List<Car> cars = new ArrayList<>();
    /** The pickup spots the stand-in recommends to a passenger standing near them. */
    public final List<Spot> pickupSpots = new ArrayList<>();
    /** The places passengers of a city go to most, most frequent first (the suggested destination). */
    public final List<Spot> popularDestinations = new ArrayList<>();

    /** A free car: its driver, business line, place and heading (degrees). */
    public static final class Car {
        public final long driverNo;
        public final int biz;
        public final double lat;
        public final double lng;
        public final double direction;

        public Car(long driverNo, int biz, double lat, double lng, double direction) {
            this.driverNo = driverNo;
            this.biz = biz;
            this.lat = lat;
            this.lng = lng;
            this.direction = direction;
        }
    }

    /** A named place of a city. */
    public static final class Spot {
        public final String id;
        public final String name;
        public final String cityCode;
        public final double lat;
        public final double lng;
        /** The district the place lies in and its code, as a search result gives them ("" when not known). */
        public String district = "";
        public String adCode = "";

        public Spot(String id, String name, String cityCode, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.cityCode = cityCode;
            this.lat = lat;
            this.lng = lng;
        }
    }

    // ---- estimate, call, dispatch, cancel: genius/priceDirection, demand/commonEstimatePrice, demand/genericCallDemand,
    //      demand/queryDemandDetail, demand/cancelDemand, bps/UIsFreeRevoke, bps/URevokeOrder, bps/revokeReasonDetail,
    //      bps/UpdateRevokeReason (OrderHandlers) ----

    /** The car types priced for a call, in the order the confirm page lists them. */
    public final List<CarType> carTypes = new ArrayList<>(java.util.Arrays.asList(
            new CarType(1, "舒适型", 1000, 250, 50), new CarType(2, "豪华型", 1800, 400, 80)));
    /** The partner companies whose car types the estimate lists after the own ones (company -> its car types), in order. */
    public final Map<String, List<CarType>> partnerCarTypes = new LinkedHashMap<>();
    /** The tips configured for a car type's estimate (car type name -> tips), shown in its row. */
    public final Map<String, List<String>> carTypeTips = new LinkedHashMap<>();
    /** How the confirm page shows the estimate: 2 a list of car types, 1 the car cards (a special car beside a normal one). */
    public int estimateDisplayStyle = 2;
    /** The car types (service types) the estimate marks as special cars. */
    public final java.util.Set<Integer> specialCarTypes = new java.util.HashSet<>();
    /** The drivers free to take a demand, in the order they are assigned; an assigned driver leaves the list. */
    public final List<Driver> freeDrivers = new ArrayList<>();
    /** The demands (calls) received, by demand number, in order. */
    public final Map<String, Demand> demands = new LinkedHashMap<>();
    /** The estimates given (demandEstimateNo -> prices by service type, fen). */
    public final Map<String, Map<Integer, Integer>> estimates = new LinkedHashMap<>();
    /** The cancel reasons offered after a cancel (id -> text), in order. */
    public final Map<String, String> revokeReasons = new LinkedHashMap<>();
    /** Minutes after the driver took an order within which cancelling is free; later cancels cost the fee. */
    public int freeCancelMinutes = 2;
    /** The fee of a cancel outside the free minutes, in fen. */
    public int cancelFee = 500;
    /** Seconds a called demand waits for a driver; after them, none having taken it, no car answered (state 5). */
    public int noAnswerSeconds = 600;

    /** A car type: service type, name, start fee, per km and per minute (fen). */
    public static final class CarType {
        public final int serviceType;
        public final String name;
        public final int startFee;
        public final int perKm;
        public final int perMinute;

        public CarType(int serviceType, String name, int startFee, int perKm, int perMinute) {
            this.serviceType = serviceType;
            this.name = name;
            this.startFee = startFee;
            this.perKm = perKm;
            this.perMinute = perMinute;
        }
    }

    /** A driver and the car they drive. */
    public static final class Driver {
        public final String driverNo;
        public final String name;
        public final String carNumber;
        /** The car's colour, brand and type. */
        public String carColor = "";
        public String carBrand = "";
        public String carType = "";
        /** The driver's score (stars, out of 5) and the trips they served. */
        public double score;
        public int tripsServed;

        public Driver(String driverNo, String name, String carNumber) {
            this.driverNo = driverNo;
            this.name = name;
            this.carNumber = carNumber;
        }
    }

    /**
     * A user's call: state 3 while it waits for a driver, 4 once a driver took it (its order is then
     * one of the user's trips), 5 when no driver answered it in time, 6 cancelled before any driver took it.
     */
    public static final class Demand {
        public final String demandNo;
        public final long orderNo;
        public final String phone;
        public final Map<String, String> call;
        public int state = 3;
        /** When a driver took it (server time, ms), 0 before. */
        public long acceptedAt;
        /** The cancel reason the user gave, "" before. */
        public String revokeReason = "";
        /** The fee charged for cancelling (fen), once cancelled. */
        public int cancelFee;
        /** When it was called (server time, ms); 0 for a demand that waits without end. */
        public long calledAt;

        public Demand(String demandNo, long orderNo, String phone, Map<String, String> call) {
            this.demandNo = demandNo;
            this.orderNo = orderNo;
            this.phone = phone;
            this.call = call;
        }
    }

    // ---- The long connection's pushes (PushHandlers) ----

    /** Pushes waiting for their user's next bind (phone -> [cmd, content]). */
    public final Map<String, List<String[]>> pushes = new LinkedHashMap<>();
    /** The changes already pushed ("noCar:" + demandNo + "@" + its call time, "driverCancel:" + orderNo). */
    public final Set<String> announced = new HashSet<>();

    // ---- The IM chat: its socket (ImSocketServer) and im-aggregate/*, support/imPhotoList, center-csc/*, csc-cs/* ----

    /**
     * A chat message the IM socket carried: from (the sender's IM id) to (the receiver's), the
     * session, the text, the time (server ms) and whether the receiver read it.
     */
    public static final class ImMessage {
        public final String msgId;
        public final String sessionId;
        public final String from;
        public final String to;
        public final String text;
        public final String orderId;
        public final long time;
        public boolean read;
        /** What the message is (its dataType): 0 a text, 1 a picture, 2 a voice message (the text its file). */
        public int dataType;

        public ImMessage(String msgId, String sessionId, String from, String to, String text, String orderId, long time) {
            this.msgId = msgId;
            this.sessionId = sessionId;
            this.from = from;
            this.to = to;
            this.text = text;
            this.orderId = orderId;
            this.time = time;
        }
    }

    /** Every chat message in the order it arrived. */
    public final List<ImMessage> imMessages = new ArrayList<>();
    /** The IM ids online on the socket now. */
    public final List<String> imOnline = new ArrayList<>();
    /** The customer-service session of a user (IM id) once one was asked for: its id. */
    public final Map<String, Long> csSessions = new LinkedHashMap<>();
    /** How many customer-service sessions were opened, for their ids. */
    public long csSessionCount;
    /** Whether the customer-service configuration lists the business lines it serves; false leaves the list out. */
    public boolean csBizLinesListed = true;

    // ---- The taxi (出租车, business 3): taxi/* (TaxiHandlers) ----

    /** The cities whose taxi service is open: city code -> its services (code -> name), in tab order. */
    public final Map<String, Map<Integer, String>> taxiCities = new LinkedHashMap<>();
    /** The cities where 立即计费 is offered, with its label and hint: city code -> {label, hintText}. */
    public final Map<String, String[]> taxiBillNow = new LinkedHashMap<>();
    /** The taxis on the road: driver -> {lat, lng}; the first free one near an order's start takes it. */
    public final Map<String, double[]> taxiCars = new LinkedHashMap<>();
    /** The taxi orders, by order number, in order. */
    public final Map<String, TaxiOrder> taxiOrders = new LinkedHashMap<>();

    /**
     * A taxi order: 1 while it waits for a driver, 9 once a driver took it and comes, 10 arrived, 3
     * driving, 5 to pay, 7 to rate, 6 rated, 4 cancelled (or called again under a new number).
     */
    public static final class TaxiOrder {
        public final String orderNo;
        public final String phone;
        public final Map<String, String> call;
        public int status = 1;
        public String driverNo;
        /** The driver of the taxi that took it ({@link #freeDrivers}, by the taxi's number), or null. */
        public Driver driver;
        /** When it was called (server time, ms). */
        public long calledAt;
        /** The stars the user gave the driver, 0 before. */
        public int stars;

        public TaxiOrder(String orderNo, String phone, Map<String, String> call) {
            this.orderNo = orderNo;
            this.phone = phone;
            this.call = call;
        }
    }

    // ---- valet: driving-order/getGlobalConfig, searchNearDriver, integratedEstimate,
    //      integratedCreateOrder, getUndoneStroke, getOrderDetail, queryAvailableCoupons, queryVirtualPhone
    //      (its numbers in virtualPhones) (ValetHandlers) ----

    /** The cities with valet service (city codes). */
    public final java.util.Set<String> valetCities = new java.util.HashSet<>(java.util.Arrays.asList("0571", "330100"));
    /** The valet drivers on duty and where they stand. */
    public final List<ValetDriver> valetDrivers = new ArrayList<>();
    /** The valet products: vendor, name, start fee, per km and per minute (fen). */
    public final List<ValetVendor> valetVendors = new ArrayList<>(java.util.Arrays.asList(
            new ValetVendor(1, "代驾", 3900, 300, 50), new ValetVendor(2, "优享代驾", 5900, 400, 80)));
    /** The valet orders created, by order number, in order. */
    public final Map<String, ValetOrder> valetOrders = new LinkedHashMap<>();

    /** The valet product of the vendor number, or null. */
    public ValetVendor valetVendor(int vendor) {
        for (ValetVendor item : valetVendors) {
            if (item.vendor == vendor) {
                return item;
            }
        }
        return null;
    }

    /** A valet driver on duty at a place: phone, years of driving, rating (0-5) and trips driven. */
    public static final class ValetDriver {
        public final String driverId;
        public final String name;
        public final String phone;
        public final int years;
        public final float level;
        public final int serviceTimes;
        public final double lat;
        public final double lng;

        public ValetDriver(String driverId, String name, String phone, int years, float level, int serviceTimes,
                double lat, double lng) {
            this.driverId = driverId;
            this.name = name;
            this.phone = phone;
            this.years = years;
            this.level = level;
            this.serviceTimes = serviceTimes;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** A valet product and its rates (fen). */
    public static final class ValetVendor {
        public final int vendor;
        public final String name;
        public final int startFee;
        public final int perKm;
        public final int perMinute;

        public ValetVendor(int vendor, String name, int startFee, int perKm, int perMinute) {
            this.vendor = vendor;
            this.name = name;
            this.startFee = startFee;
            this.perKm = perKm;
            this.perMinute = perMinute;
        }
    }

    /**
     * A user's valet order, with the form it was created from: status 0 while it waits for a
     * driver, 10 the driver comes, 20 arrived, 30/40 driving, 50 and later to pay or over.
     */
    public static final class ValetOrder {
        public final String orderNo;
        public final String phone;
        public final Map<String, String> form;
        public final long createdAt;
        public int status;
        /** The driver who took the order, or null while it waits. */
        public ValetDriver driver;
        /** When the trip began (server time, ms), 0 until the stand-in sees it driving (status 30/40). */
        public long drivingSince;

        public ValetOrder(String orderNo, String phone, Map<String, String> form, long createdAt) {
            this.orderNo = orderNo;
            this.phone = phone;
            this.form = new LinkedHashMap<>(form);
            this.createdAt = createdAt;
        }
    }
    // ---- The address search: bps/queryAddressKeywordsAndPromo (SearchHandlers) ----

    /** The places the keyword search knows, by city (the map's catalogue of named places). */
    public final List<Spot> places = new ArrayList<>();
    // ---- The destination's confirm page: poi-center/queryGetOffSpots (SearchHandlers) ----

    /** The spots where cars may let passengers off, recommended near a destination. */
    public final List<Spot> dropOffSpots = new ArrayList<>();
    // ---- uic/selectConfigurationInfo, uic/insertOrUpdate,
    //      poseidon/queryCallTypeConfig (CommuteHandlers) ----

    /** A user's commute settings (phone -> the fields as the app sends them), once saved. */
    public final Map<String, Map<String, String>> commuteSettings = new LinkedHashMap<>();
    // ---- airport flights, lost items, order detail: FlightHandlers ----

    /** The flights the stand-in knows, looked up by number and day (bps/flightAcquire). */
    public final List<Flight> flights = new ArrayList<>();

    /** A flight on one day ("yyyy-M-d", GMT+8), landing at an airport of a city. */
    public static final class Flight {
        public final String flightNo;
        public final String day;
        public final String depCity;
        public final String arrCity;
        public final String arrAirport;
        public final String cityCode;
        public final long depTime;
        public final long arrTime;
        /** 0 before it lands; other values refuse a booking, with tips. */
        public int status;
        public String tips = "";
        public double lat;
        public double lng;
        /** The POI id of the airport it lands at. */
        public String destPoiId;

        public Flight(String flightNo, String day, String depCity, String arrCity, String arrAirport, String cityCode,
                long depTime, long arrTime) {
            this.flightNo = flightNo;
            this.day = day;
            this.depCity = depCity;
            this.arrCity = arrCity;
            this.arrAirport = arrAirport;
            this.cityCode = cityCode;
            this.depTime = depTime;
            this.arrTime = arrTime;
        }
    }
    // ---- The lost-item return: demand/estimatePriceIntegration,
    //      poseidon/queryDemandDynamicDetail (LostItemHandlers) ----

    /** The lost-item return estimates given: encryptCode -> the driver the return was priced for. */
    public final Map<String, String> lostItemEstimates = new LinkedHashMap<>();

    // ---- bps/callForOtherPage, uic/selectHistoryPassengerList,
    //      uic/addHistoryPassenger, uic/removeHistoryPassenger (CallForOtherHandlers) ----

    /** The messages a caller for someone else may leave for the driver, in the order offered. */
    public final List<String> leaveMsgLabels = new ArrayList<>(java.util.Arrays.asList("请准时到达", "乘客携带行李", "请电话联系乘客"));
    /** The safeguards the call-for-other page names. */
    public final List<String> callForOtherSafeguards = new ArrayList<>(java.util.Arrays.asList("行程分享", "一键报警"));
    /** The passengers each user called a car for (phone -> {passengerName, passengerPhone, passengerTelCode}, most recent first). */
    public final Map<String, List<JSONObject>> historyPassengers = new LinkedHashMap<>();

    // ---- The themed homes: bps/queryAllCityAndHotCitys, bps/queryBiz/3.0
    //      (CityMenuHandlers) ----

    /** The cities open for service, as the city picker lists them. */
    public final List<OpenCity> openCities = new ArrayList<>();
    /** The business entries of each city's home menu (cityCode -> entries in menu order); none: the app keeps its own. */
    public final Map<String, List<MenuEntry>> homeMenus = new LinkedHashMap<>();

    /** An open city: its code, name, centre and pinyin (the picker's index letter is its first letter). */
    public static final class OpenCity {
        public final String cityCode;
        public final String cityName;
        public final double lat;
        public final double lng;
        public final String pinyin;

        public OpenCity(String cityCode, String cityName, double lat, double lng, String pinyin) {
            this.cityCode = cityCode;
            this.cityName = cityName;
            this.lat = lat;
            this.lng = lng;
            this.pinyin = pinyin;
        }
    }

    /** A business entry of the home's menu: its name, the page it opens and its business number. */
    public static final class MenuEntry {
        public final String name;
        public final String urlPath;
        public final int bizNo;

        public MenuEntry(String name, String urlPath, int bizNo) {
            this.name = name;
            this.urlPath = urlPath;
            this.bizNo = bizNo;
        }
    }
    // ---- Robotaxi: autopilot/queryCityOpenConfig, queryOperationTime, queryNearbyVehicle,
    //      barrier-fence/getOpenRegionFence, robotaxi-order/queryConfigByCityCode, poi-center/queryNearPoint,
    //      queryKeyWordsPoint (AutodriveHandlers) ----

    /** The cities the robotaxi serves (city code -> the service's operating hours, "HH:mm-HH:mm"). */
    public final Map<String, String> robotaxiCities = new LinkedHashMap<>();
    /** The areas the robotaxi drives in, per city (city code -> each area as "lng,lat;lng,lat;..."). */
    public final Map<String, List<String>> robotaxiAreas = new LinkedHashMap<>();
    /** The robotaxis on the road: {vehicleNo, cityCode, lt, lg, direction, free}. */
    public final List<JSONObject> robotaxis = new ArrayList<>();
    /** The robotaxi stations: {stationId, name, address, cityCode, areaId, lat, lng}. */
    public final List<JSONObject> robotaxiStations = new ArrayList<>();
    // ---- The robotaxi dispatch: autopilot-front/queryUnfinishedOrder, queryOrderStatus,
    //      cancelDemand (AutodriveHandlers) ----

    /**
     * The users' robotaxi orders: {orderNo, uid, orderStatus (1 while a car is sought), orderBizStatus (1 sought,
     * 2-10 a car took it, 11/12 no car or cancelled), startLocation {name, lt, lg}, endLocation}.
     */
    public final List<JSONObject> robotaxiOrders = new ArrayList<>();
    // ---- The robotaxi estimate and call, the trip: autopilot-front/orderEstimate,
    //      callDemand (AutodriveHandlers) ----

    /** The robotaxi partners of each city: {partnerId, partnerName, cityCode, startFare, perKm} (fares in fen). */
    public final List<JSONObject> robotaxiPartners = new ArrayList<>();
    /** The robotaxi's customer-service hotline, which each robotaxi order gives as its customerServicePhone. */
    public String robotaxiServicePhone = "4000000000";
    // (queryOrderDetail, queryOrderRoute, queryVehicleLocation, actionDoor, queryDoorCommandResult read a
    //  robotaxiOrders entry's vehicle {vehicleNo (of robotaxis), vehicleId, brand, model, color, partnerName,
    //  canUnlockDoor, canOpenDoor} and doors {unlockDoorStatus, openDoorStatus: OPEN or CLOSE})
    // ---- The valet's pay, finish and rate: driving-order/queryCalculateBill,
    //      settleOrderBill, queryEvaluateDriver, evaluateDriver, judger/getEvaluateLabels (ValetHandlers) ----

    /** The ratings users gave their valet orders: order number -> the fields sent to evaluateDriver. */
    public final Map<String, Map<String, String>> valetRatings = new LinkedHashMap<>();
    /** The labels a valet rating offers: {id, scoreCode (1 good, 2 bad), msg}. */
    public final List<JSONObject> valetRateTags = new ArrayList<>(java.util.Arrays.asList(
            JSONObject.parseObject("{\"id\":101,\"scoreCode\":1,\"msg\":\"驾驶平稳\"}"),
            JSONObject.parseObject("{\"id\":102,\"scoreCode\":1,\"msg\":\"准时到达\"}"),
            JSONObject.parseObject("{\"id\":201,\"scoreCode\":2,\"msg\":\"态度恶劣\"}")));
    // ---- The zy taxi: taxi-order/queryTripOrderDetail, isFreeRevoke, customerRevokeOrder,
    //      updateRevokeReason (ZytaxiHandlers) ----

    /** Why the user cancelled each zy taxi order: order number -> the reason's text. */
    public final Map<String, String> zytaxiRevokeReasons = new LinkedHashMap<>();
    // ---- Car rental: rent/queryBaseAggregation, queryRecommendCircles,
    //      queryOrderAggregation, queryUserAuthInfo, submitCardAuth (RentHandlers) ----

    /** The cities the car rental serves (city code -> its businesses, in tab order). */
    public final Map<String, List<RentBiz>> rentCities = new LinkedHashMap<>();

    /** The car models each city's stores rent out (city code -> the models). */
    public final Map<String, List<RentCar>> rentCars = new LinkedHashMap<>();
    /** Each user's rental orders (phone -> {orderCode, orderStatus, pickCarTime, pickCarAddress, car: {carModelName}}). */
    public final Map<String, List<JSONObject>> rentOrders = new LinkedHashMap<>();
    /** Each user's identity check for the rental (phone -> {name, certNo, authStep: {step, status}}; none: not started). */
    public final Map<String, JSONObject> rentIdCards = new LinkedHashMap<>();
    /** Each city's rental stores (city code -> the stores; each rents out all the city's car models). */
    public final Map<String, List<RentStore>> rentStores = new LinkedHashMap<>();
    /** Each user's traffic violations during rentals, newest first (phone -> {orderCode, violationDetailCode, actionDesc, address, time, fee, score, plateNo, processStatusDesc}). */
    public final Map<String, List<JSONObject>> rentViolations = new LinkedHashMap<>();
    /** The rental stores' phones the order page offers to call (store code -> phone; none: not offered). */
    public final Map<String, String> rentStorePhones = new LinkedHashMap<>();

    /** A rental store: its code, name, address and place. */
    public static final class RentStore {
        public final String code;
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;

        public RentStore(String code, String name, String address, double lat, double lng) {
            this.code = code;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** A car model a city's stores rent out: its code, name, seats and daily price in fen. */
    public static final class RentCar {
        public final String code;
        public final String name;
        public final int seats;
        public final long dailyPrice;

        public RentCar(String code, String name, int seats, long dailyPrice) {
            this.code = code;
            this.name = name;
            this.seats = seats;
            this.dailyPrice = dailyPrice;
        }
    }

    /** A rental business of a city: its type (1 short-term rent, 2 test drive), name and page route. */
    public static final class RentBiz {
        public final int bizType;
        public final String name;
        public final String path;

        public RentBiz(int bizType, String name, String path) {
            this.bizType = bizType;
            this.name = name;
            this.path = path;
        }
    }

    // ---- Official cars: os/queryCancelReasons, os/cancelOrder, os/queryAirports,
    //      os/queryFlights (BusinessHandlers) ----

    /** The reasons to cancel an official-car order (revokeCode -> text). */
    public final Map<Integer, String> businessCancelReasons = new LinkedHashMap<>();
    /** The airports: {flightArr, flightArrAirport, cityCode, district, districtCode, lat, lng}. */
    public final List<JSONObject> businessAirports = new ArrayList<>();
    /** The flights: {flightNo, flightDep, flightArr, flightArrAirport, flightDeptimeDate, flightArrtimeDate, cityCode, lat, lng, status, tips}. */
    public final List<JSONObject> businessFlights = new ArrayList<>();
    /** The official-car orders (order number -> order). */
    public final Map<String, BusinessOrder> businessOrders = new LinkedHashMap<>();

    /** An official-car order: its user, status (1 waiting ... 3 in service, 4 cancelled) and the reason it was cancelled for. */
    public static final class BusinessOrder {
        public final String orderNo;
        public final String phone;
        public int status;
        public String cancelReason;

        public BusinessOrder(String orderNo, String phone, int status) {
            this.orderNo = orderNo;
            this.phone = phone;
            this.status = status;
        }
    }

    // ---- Official cars: os/querySituationPermission (BusinessHandlers) ----

    /** The limits of each car-use situation (situation id -> {timePeriods, balanceLimits, availableServiceTypes, orderTypes, locations}). */
    public final Map<Integer, JSONObject> businessSituationPermissions = new LinkedHashMap<>();

    // ---- Official cars: os/queryUserCompanies, os/querySituations,
    //      os/queryOngoingOrders, os/checkUseTime, os/queryNearDrivers, os/queryHotPoints, os/callCar,
    //      os/queryEvaluateTags, os/evaluate (BusinessHandlers) ----

    /** The companies each user may call official cars for (phone -> company ids), and each user's real name. */
    public final Map<String, List<String>> businessUserCompanies = new LinkedHashMap<>();
    public final Map<String, String> businessRealNames = new LinkedHashMap<>();
    /**
     * The car-use situations of each user's company (phone -> {situations: [{id, name, description,
     * hasPermission, customerRule: {ruleId, ruleName, orderTypes, serviceTypes, isRemarkNeed,
     * isCommentMust, reasonTip, companyAddressLimits}}], costCenter}).
     */
    public final Map<String, JSONObject> businessSituations = new LinkedHashMap<>();
    /** The hours of the day (from, to: 0-24) a situation's rule lets a car be used in (rule id -> hours). */
    public final Map<Integer, int[]> businessRuleHours = new LinkedHashMap<>();
    /** The free official cars: {driverNo, lat, lng, cityCode, serviceType}. */
    public final List<JSONObject> businessFreeCars = new ArrayList<>();
    /** The recommended boarding spots: {name, lat, lng, cityCode}. */
    public final List<JSONObject> businessHotPoints = new ArrayList<>();
    /** The rating tags: {oneStarTags: {code: text}, fiveStarTags: {code: text}, oneStarText, fiveStarText}. */
    public JSONObject businessEvaluateTags = new JSONObject(true);
    /** The ratings given (order number -> {score, tagCodes, tagNames, comment}). */
    public final Map<String, JSONObject> businessRatings = new LinkedHashMap<>();

    // ---- The zy trip page's urge-driver icon: bps/commonIconDynamicMerge/2.0,
    //      trace-server/queryUploadPolyline/1.0 (ZyServiceHandlers) ----

    /** The cities whose zy trip page offers the urge-driver icon (city code -> the guide's words). */
    public final Map<String, String> urgeDriverCities = new LinkedHashMap<>();
    /** Where the driver of an order is on the way to the start (order no -> {lat, lng}). */
    public final Map<String, double[]> driverPositions = new LinkedHashMap<>();
    // ---- The zy cancel: cp-order/UpdateRevokeReason (ZyHandlers) ----

    /** Why the user cancelled each zy order: order number -> the reason's text. */
    public final Map<String, String> zyRevokeReasons = new LinkedHashMap<>();
    // The rental's bills and violations: rent/getPaymentList, payBill,
    //      getViolationDetail, getViolationData, uploadClaims (RentHandlers) ----

    /**
     * Each user's rental bills (phone -> {payStatus: 1 to pay, 2 paid, payedTime, orderInfo: {orderCode,
     * billCode, feeType, payType, amount (fen), carModelName, plateNo, rentOrderCode, feeItems}, violationList
     * (a violation bill's), damageInfo (a damage bill's)}), newest first.
     */
    public final Map<String, List<JSONObject>> rentBills = new LinkedHashMap<>();
    /** The papers of each rented car a user needs to see to a violation (car code -> the files' addresses). */
    public final Map<String, List<String>> rentCarPapers = new LinkedHashMap<>();

    // Official cars: os/queryServiceTypes, os/estimatePrice, os/queryEstimateDetail,
    //      os/queryBillDetail, os/pay, os/queryPayStatus (BusinessHandlers)

    /** The car types the official cars serve in each city (city code -> [{typeNo, typeName}]); a city not listed is not served. */
    public final Map<String, List<JSONObject>> businessCityServiceTypes = new LinkedHashMap<>();
    /** Each car type's fare in cents: {start, per km, per minute} (type number -> fare). */
    public final Map<Integer, int[]> businessFares = new LinkedHashMap<>();
    /** The bills of the ended official-car trips (order number -> {total, the company's part}, cents). */
    public final Map<String, int[]> businessBills = new LinkedHashMap<>();
    /** The payments the cashier took (order number -> the pay form); they pay nothing until confirmed. */
    public final Map<String, Map<String, String>> businessPayments = new LinkedHashMap<>();

    // rent/listUserSearchPoi, rent/saveAddress (RentHandlers)

    /** The places each user picked in the rental's address search (phone -> {poiName, address, cityCode, cityName, lat, lng}), latest first. */
    public final Map<String, List<JSONObject>> rentSearchPois = new LinkedHashMap<>();

    // The card photos' upload and check: upload, rent/submitCardAuth (RentHandlers)

    /** Each user's driving licence check (phone -> {name, certNo, certType 2, fileInfos, authStep}); none until sent. */
    public final Map<String, JSONObject> rentDriverCards = new LinkedHashMap<>();
    /** The files the file store took (file id -> {fileId, url, bizType, size}). */
    public final Map<String, JSONObject> uploadedFiles = new LinkedHashMap<>();

    // ---- skins: bps/getSkinTheme, the packages' zips (SkinHandlers) ----

    /** The skin packages given to every user and city: skin name -> its texts (key -> words). */
    public final Map<String, JSONObject> skinTexts = new LinkedHashMap<>(Map.of(
            "pregnantWoman", new JSONObject(Map.of("mother_title", "孕妈专车"))));
}
