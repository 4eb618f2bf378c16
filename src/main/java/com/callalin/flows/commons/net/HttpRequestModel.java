/*
 * Wraps each server endpoint in one method. Each method builds a parameter map or query string and
 * hands it, with the address from URIConstant, to one shared HttpRequestHelper. On success it
 * turns the returned JSON text into entities with Gson and passes them to the caller's callback.
 * Failures are forwarded unchanged as an error code and a message. Results arrive only through the
 * three callback shapes at the end, which carry nothing, one object or a list.
 */
package com.callalin.flows.commons.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.callalin.flows.commons.entity.Card;
import com.callalin.flows.commons.entity.GetMessge;
import com.callalin.flows.commons.entity.NewCard;
import com.callalin.flows.commons.entity.Orders;
import com.callalin.flows.commons.entity.Package;
import com.callalin.flows.commons.entity.PageList;
import com.callalin.flows.commons.entity.PlaceOrdersBean;
import com.callalin.flows.commons.entity.Product;
import com.callalin.flows.commons.entity.RechargeUserContent;
import com.callalin.flows.commons.entity.UserCard;
import com.callalin.flows.commons.entity.Users;
import com.callalin.flows.commons.entity.Version;
import com.callalin.flows.tools.FileUploadUtil;
import com.callalin.flows.tools.L;

import java.util.HashMap;
import java.util.List;

public class HttpRequestModel<T> {
    private Gson gson;
    /**
     * Every request method goes through this single helper, built once from the Context in the
     * constructor.
     */
    private HttpRequestHelper requestHelper;
    private Context mContext;
    private FileUploadUtil fileUploadUtil;

    /**
     * The Context is needed here because the helper is created from it, before any request can be
     * made.
     */
    public HttpRequestModel(Context mContext) {
        this.mContext = mContext;
        gson = new Gson();
        requestHelper = new HttpRequestHelper(this.mContext);
        fileUploadUtil = new FileUploadUtil();
    }


    //    mobile	String	手机号
//    password	String	密码
    public void doRegister(String username, String password,String deviceNo, final RequestClassCallback<Users> requestClassCallback) {
        // Keys must match the server's form field names; the username argument is sent under the
        // key mobile.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", username);
        params.put("password", password);
        params.put("deviceNo", deviceNo);
        // the password is left out of the log
        L.e("register=========mobile=" + username + ", deviceNo=" + deviceNo);
        requestHelper.postVolley(params, URIConstant.getRegisterURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("getUserInfo===========" + data);
                // Any Date field in the reply must be text in year-month-day hour:minute:second
                // form. Gson throws inside this callback on another layout, and onsuccess is then
                // never reached. Every parsing callback below builds the same Gson.
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Users entity = gsonBuilder.fromJson(data, Users.class);
                requestClassCallback.onsuccess(entity);
            }
        });
    }


    //    mobile	String	手机号
//    password	String	密码
//    deviceNo	String	硬件设备Id
    public void doLogin(final String mobileNum, String password, String deviceNo, final RequestClassCallback<Users> requestClassCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobileNum);
        params.put("password", password);
        params.put("deviceNo", deviceNo);
        // the password is left out of the log
        L.e("params=====mobile=" + mobileNum + ", deviceNo=" + deviceNo);
        requestHelper.postVolley(params, URIConstant.getLoginURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("getUserInfo=======登录====" + data);
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // The TypeToken names the plain Users type, so parsing gives the same result as
                // passing Users.class.
                Users entity = gsonBuilder.fromJson(data, new TypeToken<Users>() {
                }.getType());
                requestClassCallback.onsuccess(entity);
            }
        });
    }


    //    mobile	String	手机号
//    password	String	密码
    public void changePwd(String mobileNum, String password, final RequestCallback requestCallback) {
        // Sends the new password for the given mobile number, with no old password or code in the
        // request.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobileNum);
        params.put("password", password);
        requestHelper.postVolley(params, URIConstant.getChangePwdURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("changePwd=======找回密码====" + data);
                // The reply is only logged, and the caller's onsuccess gets no data.
                requestCallback.onsuccess();
            }
        });
    }


    //    mobile	String	账号名
    public void getUserInfo(String mobileNum, final RequestClassCallback<Users> requestClassCallback) {
        // Built as raw query text such as mobile=123, because getVolley takes a string rather than
        // a map.
        String params = "mobile=" + mobileNum;
        requestHelper.getVolley(params, URIConstant.getUserInfoURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("getUserInfo =============" + data);
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Users entity = gsonBuilder.fromJson(data, Users.class);
                requestClassCallback.onsuccess(entity);
            }
        });
    }

    //    mobile	String	手机号
//    deviceNo	String	硬件设备Id
    public void modifyUserInfo(String mobileNum, String deviceNo, final RequestCallback requestCallback) {
        // This overload has no user id; it posts only mobile and deviceNo to the same update
        // endpoint as the three-argument version.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobileNum);
        params.put("deviceNo", deviceNo);
        requestHelper.postVolley(params, URIConstant.updateUserURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                // The reply body is ignored, so success means only that the helper reported no
                // error.
                requestCallback.onsuccess();
            }
        });
    }


    //    users_id	String	用户id
//    mobile	String	手机号
//    deviceNo	String	硬件设备Id
    public void modifyUserInfo(String userId, String mobileNum, String deviceNo, final RequestCallback requestCallback) {
        // Adds users_id, with an underscore, unlike the usersId key that the card and order calls
        // send.
        HashMap<String, String> params = new HashMap<>();
        params.put("users_id", userId);
        params.put("mobile", mobileNum);
        params.put("deviceNo", deviceNo);
        requestHelper.postVolley(params, URIConstant.updateUserURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                requestCallback.onsuccess();
            }
        });
    }


    public void getVersion(final RequestClassCallback<Version> requestClassCallback) {
        // The map is empty, but the endpoint is still reached through postVolley with no form
        // fields.
        HashMap<String, String> params = new HashMap<>();
        requestHelper.postVolley(params, URIConstant.getVersionURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Version entity = gsonBuilder.fromJson(data, Version.class);
                requestClassCallback.onsuccess(entity);
            }
        });
    }


    //用户绑定物联卡
//    usersId	Integer	用户id
//    deviceNo	String	物联卡编号
    public void addUserCard(String userId, String deviceNo, final RequestClassCallback<UserCard> requestClassCallback) {
        HashMap<String, String> params = new HashMap<>();
        // The user id is passed in as text, as every form value here is a string.
        params.put("usersId", userId);
        params.put("deviceNo", deviceNo);
        requestHelper.postVolley(params, URIConstant.getAddCardURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // The parsed link carries the userCardId that updateUserCard and deleteCard later
                // take as their key.
                UserCard entity = gsonBuilder.fromJson(data, UserCard.class);
                requestClassCallback.onsuccess(entity);
            }
        });
    }


    //    修改用户的绑定物联卡
//    userCardId	Integer	用户绑定物联卡编号
//    deviceNo	String	物联卡编号
    public void updateUserCard(String userCardId, String deviceNo, final RequestClassCallback<UserCard> requestClassCallback) {
        HashMap<String, String> params = new HashMap<>();
        // The link is found by userCardId, and deviceNo is sent as the card number it should now
        // hold.
        params.put("userCardId", userCardId);
        params.put("deviceNo", deviceNo);
        requestHelper.postVolley(params, URIConstant.getUpdateUserCardURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                UserCard entity = gsonBuilder.fromJson(data, UserCard.class);
                requestClassCallback.onsuccess(entity);
            }
        });
    }


    public void deleteCard(String userCardId, final RequestClassCallback<UserCard> requestClassCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Only the link id is sent; the reply is still parsed as a UserCard, as in the add and
        // update calls.
        params.put("userCardId", userCardId);
        requestHelper.postVolley(params, URIConstant.getDeleteCardURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                UserCard entity = gsonBuilder.fromJson(data, UserCard.class);
                requestClassCallback.onsuccess(entity);
            }
        });
    }

    //authMobile	String	User Device Id(手机号)
    public void getQueryProduct(String deviceNo, final RequestListCallback requestListCallback) {
        HashMap<String, String> params = new HashMap<>();
        // The device number goes out under the key authMobile, not deviceNo as in the other device
        // calls.
        params.put("authMobile", deviceNo);
        L.e("authMobile=======" + params.toString());
        requestHelper.postVolley(params, URIConstant.getQueryProductURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                // Unlike most methods here, a failure is passed on without being logged.
                requestListCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("====产品列表===" + data);
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // The reply must be a JSON array. The TypeToken keeps the element type, so each
                // item becomes a Product instead of one of Gson's generic maps.
                List<Product> entity = gsonBuilder.fromJson(data, new TypeToken<List<Product>>() {
                }.getType());
                requestListCallback.onsuccess(entity);
            }
        });
    }


    public void getQueryPackage(final RequestListCallback requestListCallback) {
        // No filter is sent, so the list is whatever the endpoint returns for an empty request.
        HashMap<String, String> params = new HashMap<>();
        requestHelper.postVolley(params, URIConstant.getQueryPackageURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                requestListCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("====产品列表===" + data);
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // Same array parsing as getQueryProduct, with Package as the element type.
                List<Package> entity = gsonBuilder.fromJson(data, new TypeToken<List<Package>>() {
                }.getType());
                requestListCallback.onsuccess(entity);
            }
        });
    }

    //usersId	String	用户编号
    //areaName	String	“中国”
    //deviceNo	String	设备编号
    //payMoney	String	套餐类型的价格
    //size	String	套餐类型的流量
    //productName	String	套餐类型的名称
    //zone	String	运营商类型
    //payType	String	付款方式
    //productId	String	套餐类型编号
    public void getOrders(PlaceOrdersBean product, final RequestClassCallback<Orders> requestClassCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Ten fields are copied, each under its own field name, including packageId from the
        // earlier package query.
        params.put("usersId", product.usersId);
        params.put("areaName", product.areaName);
        params.put("deviceNo", product.deviceNo);
        params.put("payMoney", product.payMoney);
        params.put("size", product.size);
        params.put("productName", product.productName);
        params.put("productId", product.productId);
        params.put("zone", product.zone);
        params.put("payType", product.payType);
        params.put("packageId", product.packageId);
        L.e("HHH" + params.toString());
        requestHelper.postVolley(params, URIConstant.getSaveProductURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("=======payMoney=====" + data);
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // The reply is read as the same Orders type that getOrdersDetail, gotoPay and
                // cancelPay return.
                Orders entity = gsonBuilder.fromJson(data, Orders.class);
                requestClassCallback.onsuccess(entity);
            }
        });
    }


    public void getOrdersList(String usersId,int currentPage, int pageSize, final RequestClassCallback<PageList<Orders>> requestClassCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("usersId", usersId);
        // Paging values travel as decimal text: currentPage 2 and pageSize 10 become "2" and "10".
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        L.e("params===========" + params.toString());
        requestHelper.postVolley(params, URIConstant.getOrdersListURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // The nested TypeToken is needed so that the page's items come out as Orders and
                // not as generic maps.
                PageList<Orders> pages = gsonBuilder.fromJson(data, new TypeToken<PageList<Orders>>() {
                }.getType());
                // Logs whether parsing gave null, which Gson returns for an empty reply. That null
                // still goes to onsuccess, so callers must check it.
                L.e((pages == null) + "========myOderList=========" + data);
                requestClassCallback.onsuccess(pages);
            }
        });
    }


    //orderId	string	订单编号
    public void getOrdersDetail(String orderId, final RequestClassCallback<Orders> requestClassCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Looks up one order by its id and returns it as the same Orders type that getOrders
        // produces.
        params.put("orderId", orderId);
        requestHelper.postVolley(params, URIConstant.getOrdersDetailURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("====订单列表====" + data);
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Orders entity = gsonBuilder.fromJson(data, Orders.class);
                requestClassCallback.onsuccess(entity);
            }
        });
    }


    //orderId	string	订单编号
    public void gotoPay(String orderId, final RequestClassCallback<Orders> requestClassCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Posts only the order id; the reply is parsed into an Orders object, as in the detail
        // call.
        params.put("orderId", orderId);
        L.e("=========" + params.toString());
        requestHelper.postVolley(params, URIConstant.goPayURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("=======payMoney=====" + data);
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Orders entity = gsonBuilder.fromJson(data, Orders.class);
                requestClassCallback.onsuccess(entity);
            }
        });
    }

    //orderId	string	订单编号
    public void cancelPay(String orderId, final RequestClassCallback<Orders> requestClassCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Same key and same reply type as gotoPay, sent to the cancel endpoint instead.
        params.put("orderId", orderId);
        L.e("=========" + params.toString());
        requestHelper.postVolley(params, URIConstant.cancelPayURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("=======cancelPay=====" + data);
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Orders entity = gsonBuilder.fromJson(data, Orders.class);
                requestClassCallback.onsuccess(entity);
            }
        });
    }


    public void getFlows(String deviceNo,final RequestClassCallback<RechargeUserContent> requestClassCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Posts the device number to the flow endpoint and parses the reply as
        // RechargeUserContent.
        params.put("deviceNo", deviceNo);
        L.e("=========" + params.toString());
        requestHelper.postVolley(params, URIConstant.getFlowURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("=======getFlow=====" + data);
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                RechargeUserContent entity = gsonBuilder.fromJson(data, RechargeUserContent.class);
                requestClassCallback.onsuccess(entity);
            }
        });
    }



    public void getPackage(String deviceNo,final RequestClassCallback<NewCard> requestClassCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Same device-number request as getFlows, sent to the package endpoint, but the reply is
        // read as a NewCard, the type that UserCard also nests.
        params.put("deviceNo", deviceNo);
        L.e("=========" + params.toString());
        requestHelper.postVolley(params, URIConstant.getPackageURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("=======getFlow=====" + data);
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                NewCard entity = gsonBuilder.fromJson(data, NewCard.class);
                requestClassCallback.onsuccess(entity);
            }
        });
    }


    public void getCardInfo(String deviceNo,final RequestClassCallback<Card> requestClassCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceNo", deviceNo);
        requestHelper.postVolley(params, URIConstant.getCardInfoURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("=======getCardInfo=====" + data);
                Card entity = null;
                // TextUtils.isEmpty is true for both null and "", so either case skips Gson and
                // passes null to onsuccess. A success callback therefore does not guarantee a
                // card.
                if (TextUtils.isEmpty(data)){
                    entity=null;
                }else {
                    Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                     entity = gsonBuilder.fromJson(data, Card.class);
                }

                requestClassCallback.onsuccess(entity);
            }
        });
    }


    public void getMessage(String deviceNo,final RequestClassCallback<GetMessge> requestClassCallback) {
        HashMap<String, String> params = new HashMap<>();
        // The noticeTime in the reply stays plain text, because GetMessge stores it as a String
        // and the date format below only affects Date fields.
        params.put("deviceNo", deviceNo);
        L.e("=========" + params.toString());
        requestHelper.postVolley(params, URIConstant.getMessageURI(), new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("=======getMessage=====" + data);
                Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                GetMessge entity = gsonBuilder.fromJson(data, GetMessge.class);
                requestClassCallback.onsuccess(entity);
            }
        });
    }


    public void setMifi(String url,final RequestClassCallback<String> requestClassCallback) {
        // The caller supplies the whole address, and an empty string is passed as the parameters.
        requestHelper.getJsonVolley("", url, new HttpRequestHelper.HttpCallback() {
            @Override
            public void onfailed(String errorCode, String msg) {
                L.e(errorCode + "========msg===========" + msg);
                requestClassCallback.onfailed(errorCode, msg);
            }

            @Override
            public void onsuccess(String data) {
                L.e("========data===========" + data);
                // The body is handed back as raw text with no parsing, and the caller decides how
                // to read it.
                requestClassCallback.onsuccess(data);

            }
        });
    }


    /**
     * Used where the reply carries nothing the caller needs, as in changePwd and both
     * modifyUserInfo overloads.
     */
    public interface RequestCallback {
        void onfailed(String errorCode, String msg);

        void onsuccess();
    }

    /**
     * Delivers one parsed entity, which may be null, for example from getCardInfo on an empty
     * reply.
     */
    public interface RequestClassCallback<T> {
        void onfailed(String errorCode, String msg);

        void onsuccess(T entity);
    }

    /**
     * Delivers a parsed list, as the product and package queries do.
     */
    public interface RequestListCallback<T> {
        void onfailed(String errorCode, String msg);

        void onsuccess(List<T> entity);
    }
}
