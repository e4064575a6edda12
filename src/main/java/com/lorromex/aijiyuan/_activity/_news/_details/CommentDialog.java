package com.lorromex.aijiyuan._activity._news._details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.garveto.news.xincai.R;

/** Asks for a comment; a non-empty text goes to the listener and the dialog closes. */
public class CommentDialog extends DialogFragment {

    public interface OnSubmitListener {
        void onSubmit(String content);
    }

    private final String hint;
    private final OnSubmitListener listener;

    public CommentDialog(String hint, OnSubmitListener listener) {
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news2_dialog_comment, container, false);
        final EditText etContent = view.findViewById(R.id.et_content);
        etContent.setHint(hint);
        view.findViewById(R.id.tv_publish).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                listener.onSubmit(content);
                dismiss();
            }
        });
        return view;
    }
}
