package cn.net.solvafen.study.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.BaseUnitActivity;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.units.user_course_live.adapter.ChatRoomAdapter;
import cn.net.solvafen.study.units.user_course_live.model.ChatRoomBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;

/**
 * 聊天室页签: data 为聊天室号; 消息由所在单元的 get_chat_list 取得, 发言用 submit_chat, 下拉刷新
 */
public class ChatRoomFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_ROOM = "room";

    private View view;
    private EasyRecyclerView ervChat;
    private EditText etMsg;
    private ChatRoomAdapter adapter;
    private String room;

    public ChatRoomFragment() {
        // Required empty public constructor
    }

    public static ChatRoomFragment newInstance(String data) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ROOM, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            room = getArguments().getString(ARG_ROOM);
            view = inflater.inflate(R.layout.fragment_chat_room, null);
            ervChat = view.findViewById(R.id.erv_chat);
            etMsg = view.findViewById(R.id.et_msg);
            TextView tvSend = view.findViewById(R.id.tv_send);
            tvSend.setTextColor(Style.themeA1);
            ervChat.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new ChatRoomAdapter(getActivity());
            ervChat.setAdapter(adapter);
            ervChat.setRefreshListener(this);
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String msg = etMsg.getText().toString().trim();
                    if (!msg.isEmpty()) {
                        JSONObject params = new JSONObject();
                        params.put("room", room);
                        params.put("msg", msg);
                        request("submit_chat", params);
                        etMsg.setText("");
                    }
                }
            });
            onRefresh();
        } else {
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    @Override
    public void onRefresh() {
        JSONObject params = new JSONObject();
        params.put("room", room);
        request("get_chat_list", params);
    }

    /**
     * 两个操作都以聊天室的全部消息作答
     */
    private void request(String action, JSONObject params) {
        BaseUnitActivity activity = (BaseUnitActivity) getActivity();
        new Api(activity.unit.unitKey, action, params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                ervChat.setRefreshing(false);
                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                if (rt.getBooleanValue("s")) {
                    adapter.clear();
                    adapter.addAll(rt.getJSONObject("d").getJSONArray("list").toJavaList(ChatRoomBean.class));
                    ervChat.getRecyclerView().scrollToPosition(adapter.getCount() - 1);
                } else {
                    Alert.open(rt.getJSONObject("d").getString("msg"));
                }
            }

            @Override
            public void onError(String failed_result) {
                ervChat.setRefreshing(false);
                Alert.open(failed_result);
            }
        }, activity).request();
    }
}
