/*
 * Runs a consultation screen: a banner header above a pull-to-refresh list of chat groups that can
 * be filtered by a search box. Every HTTP reply comes back through handleResult, keyed by its
 * RequestCode. The banner reply goes to detalViewData, which sets up or removes the header and
 * then requests the first page of groups. The group reply goes to detalGroupData and then
 * setadapter. Joining a group starts in intoGroup, which stores groupId and indexPos. The reply
 * then opens the chat, refuses, or applies through TIMGroupManager, and the backend is told of the
 * IM outcome. The shared isFirst flag decides whether a group reply replaces or extends the list.
 */
package com.talranix.xindai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.CustomActivity;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.adapter.ConsultationGroupAdapter;
import com.talranix.xindai.adapter.GlideImageLoader;
import com.talranix.xindai.bean.ConsultationGroupBean;
import com.talranix.xindai.bean.HomeAutoPagerBean;
import com.talranix.xindai.bean.IntoGroupBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.ConsultationGroupHttp;
import com.talranix.xindai.http.rquest.ConsultationViewpagerHttp;
import com.talranix.xindai.http.rquest.IntoGroupFailHttp;
import com.talranix.xindai.http.rquest.IntoGroupHttp;
import com.talranix.xindai.http.rquest.SucessHttp;
import com.talranix.xindai.im.utils.PushUtil;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询页
 */

public class ConsultationFragment extends Fragment implements IResultHandler, View.OnClickListener, OnBannerListener

{
    /**
     * Loading dialog of this fragment, created again in each onCreateView.
     */
    private DialogLoading loding;
    private View headerView;                                             //自定义头部View
    private PullToRefreshListView pullListView;                          //下拉刷新控件
    private ListView mListView;                                          //列表控件
    /**
     * True when the next group reply should replace the list, false when it should be appended.
     * requestAuto and requestGroupData set it to true, and a pull-up sets it to false.
     */
    private boolean isFirst;                                             //是否重新刷新
    private List<String> pageUrls;                                       //banner 图片子链接
    private IntoGroupHttp mIntoGroupHttp;                                //加入群申请
    private IntoGroupFailHttp mIntoGroupFailHttp;                        //加入群失败的通知后台接口
    private SucessHttp mSucessHttp;                                      //加入群成功的通知后台接口
    private ConsultationGroupBean mConsultationGroupBean;                //聊天组列表基本数据
    private List<ConsultationGroupBean.ConsultationGroupBeanList> mConsultationGroupBeanList;      //聊天组列表
    private String searchName = "";                                      //搜索聊天群的进行搜索的名称
    private Banner banner;                                               //banner控件
    private TextView courser_noshow;                                     //没有匹配到顾问时的文字提示
    private RelativeLayout zuxun_layout;                                 //咨询模块的线性模块
    private EditText home_search_edt;                                    //搜索的输入框
    private InputMethodManager imm;                                      //软键盘
    private ImageView home_search_img;                                   //搜索按钮
    private RelativeLayout no_net_Relayout;                              //没有网络时提示的布局
    private TextView no_net_reload;                                      //点击重新加载
    private LinearLayout viewpager_layout;                               //轮播图的布局
    private HomeAutoPagerBean mHomeAutoPagerBean;                        //轮播图基本数据
    private List<HomeAutoPagerBean.HomeAutoPagerBeanList> mHomeAutoPagerBeanList;      //轮播图列表
    private ConsultationViewpagerHttp mConsultationViewpagerHttp;        //轮播图数据
    private ConsultationGroupHttp mConsultationGroupHttp;                //获取聊天列表数据
    private String groupId = "";                                         //点击加入的组id
    /**
     * Together with groupId, this holds the one pending join. -1 and "" mean no join is pending,
     * and each finished outcome resets them to these values.
     */
    private int indexPos = -1;                                           //记录点击的index
    private MainActivity mainActivity;                                   //跳转页面
    /**
     * Copied from the IntoGroupHttp reply. onSuccess in toApplyJionGroup reads it again later,
     * once the IM call completes.
     */
    private int isPay = -1;                                              //付费标记，0时走申请加群流程
    private int passGroupId;                                             //加入聊天组Id
    private ConsultationGroupAdapter mConsultationGroupAdapter;          //群列表的adapter


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * 请求轮播图数据
     */
    public void requestAuto()
    {
        // The banner reply always ends in a first-page group request, so the list will be replaced
        // rather than appended.
        isFirst = true;
        if (mConsultationViewpagerHttp == null)
        {
            mConsultationViewpagerHttp = new ConsultationViewpagerHttp(this, RequestCode.AutoViewPagerHttp);
        }
        mConsultationViewpagerHttp.setSpaceId("2");  //空间位置
        mConsultationViewpagerHttp.post();
    }

    /**
     * 获取群列表数据
     */
    public void requestGroupData(String keybord)
    {
        isFirst = true;
        if (mConsultationGroupHttp == null)
        {
            mConsultationGroupHttp = new ConsultationGroupHttp(this, RequestCode.ConsultationGroupHttp);
        }
        mConsultationGroupHttp.setClubType("0");      //俱乐部类型
        mConsultationGroupHttp.setKeyWord(keybord);   //要查询的key
        // The same instance is reused by onPullUpToRefresh for requestMore. Paging does nothing
        // until this method has created it.
        mConsultationGroupHttp.requestFirst();
    }

    /**
     * 点击加入群
     */
    public void intoGroup(String grounId, int pos)
    {
        if (loding != null)
        {
            loding.showloading();
        }
        // Stored in fields because handleResult and the IM callbacks read them later. A second
        // click before the reply arrives overwrites them.
        this.groupId = grounId;
        this.indexPos = pos;
        String uesrId;
        uesrId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();

        if (mIntoGroupHttp == null)
        {
            mIntoGroupHttp = new IntoGroupHttp(this, RequestCode.IntoGroupHttp);
        }
        mIntoGroupHttp.setAdvisorId(uesrId);
        mIntoGroupHttp.setClubGoodGroupId(grounId);
        mIntoGroupHttp.post();
    }

    /**
     * 通知后台加入群失败
     */
    public void reportJoinFailure()
    {
        String uesrId;
        uesrId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mIntoGroupFailHttp == null)
        {
            mIntoGroupFailHttp = new IntoGroupFailHttp(this, RequestCode.IntoGroupFailHttp);
        }
        // groupId and passGroupId come from the earlier IntoGroupHttp reply. The onError path
        // calls this without clearing groupId first, so the value is still set here.
        mIntoGroupFailHttp.setClubGoodGroupId(groupId);   //群ID
        mIntoGroupFailHttp.setPassGroupId(String.valueOf(passGroupId));  //投顾申请加入和付费成功记录ID
        mIntoGroupFailHttp.setAdvisorId(uesrId);  //投顾用户ID
        mIntoGroupFailHttp.post();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View retrunView = inflater.inflate(R.layout.fragment_consultation, null);
        // The header holds the banner, the empty-result text and viewpager_layout. It is attached
        // to the list only by setData, not here.
        headerView = inflater.inflate(R.layout.view_home_page_head, null);
        banner = (Banner) headerView.findViewById(R.id.banner);
        zuxun_layout = (RelativeLayout) retrunView.findViewById(R.id.zuxun_layout);
        courser_noshow = (TextView) headerView.findViewById(R.id.fragment_pipei_empty);
        home_search_edt = (EditText) retrunView.findViewById(R.id.home_search_edt);
        imm = (InputMethodManager) home_search_edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        home_search_img = (ImageView) retrunView.findViewById(R.id.home_search_img);
        viewpager_layout = (LinearLayout) headerView.findViewById(R.id.viewpager_layout);
        home_search_img.setOnClickListener(this);
        pullListView = (PullToRefreshListView) retrunView.findViewById(R.id.newbreadhall_pulllscroview);  //下拉刷新
        no_net_reload = (TextView) retrunView.findViewById(R.id.no_net_reload);
        no_net_reload.setOnClickListener(this);
        no_net_Relayout = (RelativeLayout) retrunView.findViewById(R.id.no_net_Relayout);
        mListView = pullListView.getRefreshableView();          //获取listview
        // Registers the pull-down and pull-up handlers before any data request can finish.
        onRefresh(pullListView);                                                 //设置下拉监听
        mListView.setDividerHeight(0);                                             //移除Listview分割线
        pullListView.setPullLoadEnabled(false);                                     //上拉加载
        pullListView.setScrollLoadEnabled(true);                                    //上拉加载
        loding = new DialogLoading(getActivity());
        // Without a network nothing is requested and only the no-network layout shows. Its reload
        // button later restarts the chain through requestAuto.
        if (NetUtils.hasNetwork(getActivity()))
        {
            // Dismissed at the end of handleResult or in setadapter, whichever runs first.
            loding.showloading();
            requestAuto();   //请求轮播图数据
        } else
        {
            no_net_Relayout.setVisibility(View.VISIBLE);
        }
        setOnClickSoftKeyboard();       //设置软键盘的点击事件

        return retrunView;
    }


    /**
     * 初始化banner
     */
    public void setData(List<HomeAutoPagerBean.HomeAutoPagerBeanList> homeAutoPagerBean)
    {
        // Null entries and entries without an image path are skipped, so pageUrls can be shorter
        // than the bean list.
        pageUrls = new ArrayList<>();

        for (HomeAutoPagerBean.HomeAutoPagerBeanList data : homeAutoPagerBean)
        {
            if (data != null)
            {
                if (data.getImgPath() != null)
                {
                    pageUrls.add(data.getImgPath());
                }
            }
        }

        // The cast requires the banner's parent to be a LinearLayout, otherwise it throws
        // ClassCastException. The height keeps a 27:10 ratio to the screen width; for example,
        // 1080 px wide gives 1080 * 10 / 27 = 400 px high.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        params.width = BaseApplication.getScreenWidth();
        params.height = BaseApplication.getScreenWidth() * 10 / 27;
        banner.setLayoutParams(params);

        banner.setImageLoader(new GlideImageLoader()); //设置图片加载器
        banner.setImages(pageUrls);    //设置图片集合
        banner.setDelayTime(3 * 1000);   //设置轮播时间
        banner.setOnBannerListener(this);
        banner.start();
        // Called on every successful banner load. The pull-down handler removes the header first,
        // so it is not added twice after a refresh.
        mListView.addHeaderView(headerView);
    }

    @Override
    public void handleResult(String result, String code)
    {
        // The reply code picks the branch. Codes with no branch, such as the success report, only
        // reach the dismiss at the bottom.
        if (code.equals(RequestCode.AutoViewPagerHttp))
        {
            //轮播图数据
            Log.e("aaa", "轮播图数据===" + result);
            // An empty reply clears the previous bean, so detalViewData leaves the header as it
            // is.
            if (result != null && !result.equals(""))
            {
                mHomeAutoPagerBean = GsonUtils.jsonToBean(result, HomeAutoPagerBean.class);  //轮播图
            } else
            {
                mHomeAutoPagerBean = null;
            }
            // The banner response starts the group list load, so the list is fetched even
            // when the banner reply is empty or does not parse.
            detalViewData();
        } else if (code.equals(RequestCode.ConsultationGroupHttp))
        {
            //聊天列表数据
            Log.e("aaa", "===" + result);

            // An empty or unparseable group reply leaves the list and the pull indicators as they
            // were. Only the loading dialog is dismissed.
            if (result != null && !result.equals(""))
            {
                if (result != null && !result.equals(""))
                {
                    mConsultationGroupBean = GsonUtils.jsonToBean(result, ConsultationGroupBean.class);
                    if (mConsultationGroupBean != null)
                    {
                        detalGroupData();
                    }
                }
            }

        } else if (code.equals(RequestCode.IntoGroupHttp))
        {
            //点击加入群
            IntoGroupBean mbase = GsonUtils.jsonToBean(result, IntoGroupBean.class);
            // A reply that does not parse cancels the pending join without showing any message.
            if (mbase == null)
            {
                indexPos = -1;
                groupId = "";
            } else if (mbase.getReturnCode().equals("0000"))
            {
                //申请成功
                isPay = mbase.getReturnData().getIsPay();
                // Kept for reportJoinFailure(), which reports this record id if joining through the chat
                // service fails.
                passGroupId = mbase.getReturnData().getPassGroupId();
                // An isPay of 0 goes through the IM join request, and groupId and indexPos stay
                // set because its callback still needs them. Any other value opens the chat at
                // once with both flags "yes".
                if (isPay == 0)
                {
                    toApplyJionGroup();       //调用加群
                } else
                {
                    //直接进入聊天页面
                    mConsultationGroupAdapter.toChatGroup(groupId, indexPos, "yes", "yes");
                    indexPos = -1;
                    groupId = "";
                }
            } else if (mbase.getReturnCode().equals("GU0003"))
            {
                //不能进群
                mConsultationGroupAdapter.toChatGroup(groupId, indexPos, "no", "no");
                indexPos = -1;
                groupId = "";
            } else
            {
                //其他的异常
                indexPos = -1;
                groupId = "";
                // The server message is prefixed with "" so that a null message prints as "null"
                // instead of throwing.
                ToastUtils.getInstance(BaseApplication.getInstance()).show("" + mbase.getReturnMsg());
            }

        } else if (code.equals(RequestCode.IntoGroupFailHttp))
        {
        }
        // Runs for every reply code, including the failure and success notifications.
        if (loding != null)
            loding.dismiss();
    }

    /**
     * 调用IM中的用户申请加群
     */
    public void toApplyJionGroup()
    {
        // The join reason is sent empty. The callback runs later and reads groupId, indexPos and
        // isPay from the fields as they are at that moment.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack()
        {
            @Override
            public void onError(int i, String s)
            {
                // Error 10013 is handled like the GU0003 refusal: it opens via toChatGroup with
                // "no"/"no" and clears the pending join. Any other error only reports failure to
                // the backend, leaving groupId and indexPos set and opening nothing.
                if (i == 10013)
                {
                    mConsultationGroupAdapter.toChatGroup(groupId, indexPos, "no", "no");
                    indexPos = -1;
                    groupId = "";
                } else
                {
                    //走加群异常流程
                    reportJoinFailure();
                }
            }

            @Override
            public void onSuccess()
            {
                // isPay still holds the value from the IntoGroupHttp reply. The backend is told of
                // the join only in this case, but the chat opens either way.
                if (isPay == 0)
                {
                    reportJoinSuccess();
                }

                //进入群聊天页面
                mConsultationGroupAdapter.toChatGroup(groupId, indexPos, "no", "yes");
                // Cleared after the chat is opened, because toChatGroup reads both values.
                indexPos = -1;
                groupId = "";
            }
        });
    }

    /**
     * 加入群成功，通知后台
     */
    public void reportJoinSuccess()
    {
        String uesrId;
        uesrId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mSucessHttp == null)
        {
            mSucessHttp = new SucessHttp(this, RequestCode.SucessHttp);
        }
        mSucessHttp.setAdvisorId(uesrId);
        mSucessHttp.setClubGoodGroupId(groupId);
        // The club good id is always sent as an empty string from this screen.
        mSucessHttp.setClubGoodId("");
        mSucessHttp.post();
    }


    /**
     * 处理轮播图数据
     */
    public void detalViewData()
    {
        if (mHomeAutoPagerBean != null)
        {
            // A "0000" code shows the header container, but setData runs only when the list has at
            // least one entry. An empty list therefore leaves the header unattached.
            if (mHomeAutoPagerBean.getReturnCode().equals("0000"))
            {
                viewpager_layout.setVisibility(View.VISIBLE);
                if (mHomeAutoPagerBean.getReturnData() != null && mHomeAutoPagerBean.getReturnData().size() > 0)
                {
                    mHomeAutoPagerBeanList = mHomeAutoPagerBean.getReturnData();
                    setData(mHomeAutoPagerBeanList);  //设置数据
                }

            } else
            {
                //返回轮播图数据失败时，移除头部view
                viewpager_layout.setVisibility(View.GONE);
                // Any other code hides the container and detaches the header from the list.
                mListView.removeHeaderView(headerView);
            }
        }
        // Reads the current search text so that a banner refresh keeps the list filtered the same
        // way.
        if (home_search_edt != null)
        {
            searchName = home_search_edt.getText().toString().trim();
        }

        requestGroupData(searchName);  //获取聊天列表数据

    }

    /**
     * 处理咨询群数据
     */
    public void detalGroupData()
    {
        // Only a "0000" code hides the empty-result hint and the no-network layout. After a
        // reload, that layout stays visible until such a reply arrives.
        if (mConsultationGroupBean.getReturnCode().equals("0000"))
        {
            //拉到群数据
            courser_noshow.setVisibility(View.GONE);
            no_net_Relayout.setVisibility(View.GONE);
            if (mConsultationGroupBean.getReturnData() != null)
            {
                if (!mConsultationGroupBean.getReturnData().isEmpty())
                {
                    // A first page replaces the list reference with the reply's list, while a
                    // later page is appended to the list already held.
                    if (isFirst)
                    {
                        mConsultationGroupBeanList = mConsultationGroupBean.getReturnData();

                    } else
                    {
                        mConsultationGroupBeanList.addAll(mConsultationGroupBean.getReturnData());
                    }
                    if (isFirst)
                    {
                        // The threshold is checked only on a first page. For example, 7 groups
                        // disable further loading, while 10 or more keep it enabled.
                        if (mConsultationGroupBeanList.size() < 10)
                        {
                            setOnRefreshUpOrDown(false);
                        } else
                        {
                            setOnRefreshUpOrDown(true);
                        }
                    }
                    setadapter();
                } else
                {
                    // An empty page always stops paging. On a first load it also shows the empty
                    // hint and hands the adapter the empty list; during paging the list is left
                    // unchanged.
                    setOnRefreshUpOrDown(false);
                    if (isFirst)
                    {
                        courser_noshow.setVisibility(View.VISIBLE);
                        mConsultationGroupBeanList = mConsultationGroupBean.getReturnData();
                        setadapter();
                    }
                }
            }
        } else
        {
            //没有拉到群数据
            if (isFirst)
            {
                // A failed first load ends the pull-down, stops paging and shows the empty hint.
                // It then clears the list, creating one if none exists, so setadapter never gets
                // null.
                pullListView.onPullDownRefreshComplete();
                pullListView.setHasMoreData(false);
                pullListView.setViewGoen();
                courser_noshow.setVisibility(View.VISIBLE);
                if (mConsultationGroupBeanList == null)
                {
                    mConsultationGroupBeanList = new ArrayList<>();
                }
                mConsultationGroupBeanList.clear();
                //刷新界面
                setadapter();

            } else
            {
                // A failed later page only stops paging and keeps the rows already loaded.
                pullListView.setHasMoreData(false);
            }
        }
    }

    /**
     * 将数据适配到列表上
     */
    public void setadapter()
    {
        // The adapter is created once, on the first data. After that it is given each new list
        // reference and told to redraw.
        if (mConsultationGroupAdapter == null)
        {
            mConsultationGroupAdapter = new ConsultationGroupAdapter(this, mConsultationGroupBeanList);
            mListView.setAdapter(mConsultationGroupAdapter);
        } else
        {
            mConsultationGroupAdapter.setData(mConsultationGroupBeanList);
            mConsultationGroupAdapter.notifyDataSetChanged();
        }
        // Relies on onCreateView having created the dialog, since there is no null check here.
        loding.dismiss();
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            //投顾搜索按钮点击事件
            case R.id.home_search_img:
                // Hides the keyboard before searching. The network is checked here to show a
                // message, and checked again inside searchData.
                if (imm.isActive())
                {
                    imm.hideSoftInputFromWindow(
                            home_search_edt.getApplicationWindowToken()
                            , 0);
                }

                if (NetUtils.hasNetwork(getActivity()))
                {
                    searchName = home_search_edt.getText().toString().trim();
                    searchData(searchName);
                } else
                {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }

                break;
            //重新加载按钮
            case R.id.no_net_reload:
                // Restarts the full banner-then-groups chain rather than only reloading the list.
                if (NetUtils.hasNetwork(getActivity()))
                {
                    requestAuto();
                } else
                {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            default:
                break;
        }

    }

    /**
     * 跳转到登录界面
     */
    public void toLogin()
    {
        if (mainActivity == null)
        {
            // The cast requires the host activity to be MainActivity, otherwise it throws
            // ClassCastException. The activity is cached for later calls.
            mainActivity = (MainActivity) getActivity();
        }
        // Switches MainActivity to page index 3 and resets the shared AppConstants.pageIndex to 0.
        mainActivity.setpage(3);
        AppConstants.pageIndex = 0;
    }

    /**
     * 搜索聊天群数据
     */
    public void searchData(String keyString)
    {
        if (NetUtils.hasNetwork(BaseApplication.getInstance()))
        {
            if (loding != null)
            {
                loding.showloading();
            }

            // Both branches request a first page. A null or empty key becomes "", which requests
            // the list without a keyword.
            if (keyString != null && !keyString.equals(""))
            {
                requestGroupData(keyString);

            } else
            {
                requestGroupData("");
            }
        } else
        {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
        }
    }

    /**
     * 设置下拉监听
     */
    public void onRefresh(PullToRefreshListView listview)
    {
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Marks the coming group reply as a first page before the banner request starts
                // the chain.
                isFirst = true;
                //刷新轮播图设置
                if (pullListView != null && mListView != null)
                {
                    requestAuto();
                }
                //移除已有的轮播图头部
                if (pageUrls != null)
                {
                    // The header is detached only if a banner was built before, so that setData
                    // can attach it again after the reply.
                    if (!pageUrls.isEmpty())
                    {
                        mListView.removeHeaderView(headerView);
                    }
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Marks the coming group reply for appending. No request is sent if the first page
                // was never requested.
                isFirst = false;
                //加载更多聊天组列表
                if (mConsultationGroupHttp != null)
                {
                    mConsultationGroupHttp.requestMore();

                }
                // Ends both indicators at once and allows more loading. The reply later turns
                // paging off if the page is empty or fails.
                setOnRefreshUpOrDown(true);
            }
        });

    }

    /**
     * 刷新完成
     */
    private void setOnRefreshUpOrDown(boolean isOK)
    {
        // Ends both pull-down and pull-up indicators in one call, whichever gesture started the
        // load.
        pullListView.onPullDownRefreshComplete();                                  //下拉刷新完成
        pullListView.onPullUpRefreshComplete();                                    //上啦加载完成
        pullListView.setHasMoreData(isOK);                                         //是否有更多数据

    }

    /**
     * 软键盘添加搜索按钮的点击事件
     */
    private void setOnClickSoftKeyboard()
    {
        home_search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;
                // Only the keyboard's search action runs a search. Other actions return false, so
                // the editor handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    // This local manager shadows the field and is looked up from the editor's
                    // context on each action.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                    {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    searchName = home_search_edt.getText().toString().trim();
                    searchData(searchName);
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * 轮播图的点击事件
     */
    @Override
    public void OnBannerClick(int position)
    {
        // position indexes the bean list directly. The page opens only if the entry has a
        // non-empty link and the network is usable; title and weburl travel as Bundle extras.
        if (mHomeAutoPagerBeanList != null && mHomeAutoPagerBeanList.size() > 0)
        {
            if (mHomeAutoPagerBeanList.get(position).getImgUrl() != null && !mHomeAutoPagerBeanList.get(position).getImgUrl().equals(""))
            {
                if (CommonUtils.netUsable())
                {
                    Intent intent = new Intent(getActivity(), CustomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", mHomeAutoPagerBeanList.get(position).getName());  //标题
                    bundle.putString("weburl", mHomeAutoPagerBeanList.get(position).getImgUrl());  //链接
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else
                {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
            }

        }

    }

    /**
     * Attaches an empty arguments Bundle, and no code here reads arguments.
     */
    public static ConsultationFragment newInstance()
    {
        ConsultationFragment fragment = new ConsultationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        //底部导航栏到对应的聊天界面
        try
        {
            // A flag value of "message" causes a one-time switch to page 1, and resetting it to
            // "no" stops it firing again. Any exception, such as a null flag or a host that is not
            // MainActivity, is ignored.
            if (AppConstants.message.equals("message"))
            {
                AppConstants.message = "no";
                if (mainActivity == null)
                {
                    mainActivity = (MainActivity) getActivity();
                }
                mainActivity.setpage(1);
            }
        } catch (Exception e)
        {

        }
        //清除消息推送的标记
        PushUtil.getInstance().reset();
    }
}
