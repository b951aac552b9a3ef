// Stand-in for the unserved Qiyu customer-service SDK: a message's text shown large over the chat (a voice message has no text here).
package com.qiyukf.unicorn.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public class TranslateFragment extends Fragment {
    public static TranslateFragment newInstance(IMMessage message) {
        TranslateFragment f = new TranslateFragment();
        Bundle args = new Bundle();
        args.putString("text", message.getContent());
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(getArguments().getString("text"));
        view.setTextSize(24);
        view.setBackgroundColor(0xFFFFFFFF);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStack();
            }
        });
        return view;
    }
}
