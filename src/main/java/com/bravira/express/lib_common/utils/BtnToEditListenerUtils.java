/*
 * A shared builder that keeps a Button enabled only while every EditText bound to it holds text.
 * Callers chain addEditView() and setBtn() on the single instance, then call build(). build()
 * copies those into a Binding, clears the builder for the next group, registers the Binding as the
 * TextWatcher of each field and runs a first check. Bindings sit on a stack, and
 * unRegisterListener() pops the newest and detaches it from its fields, so bindings are undone in
 * the reverse order they were built.
 */
package com.bravira.express.lib_common.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 按钮只在绑定的所有输入框都有内容时可点。
 * 每次 build() 生成一组独立的绑定；unRegisterListener() 解除最近一次 build() 的绑定。
 */
public class BtnToEditListenerUtils {
    private static final BtnToEditListenerUtils INSTANCE = new BtnToEditListenerUtils();

    private final List<EditText> editTexts = new ArrayList<>();
    private Button button;
    /**
     * Live bindings with the newest at the head: build() pushes here and unRegisterListener()
     * polls from here.
     */
    private final LinkedList<Binding> bindings = new LinkedList<>();

    public static BtnToEditListenerUtils getInstance() {
        return INSTANCE;
    }

    public BtnToEditListenerUtils addEditView(EditText editText) {
        editTexts.add(editText);
        return this;
    }

    public BtnToEditListenerUtils setBtn(Button button) {
        this.button = button;
        return this;
    }

    public void build() {
        // The list is copied so that clearing the builder below does not empty the binding's
        // fields. check() calls setEnabled on the stored button, so setBtn() has to come before
        // build().
        Binding binding = new Binding(new ArrayList<>(editTexts), button);
        editTexts.clear();
        button = null;
        for (EditText editText : binding.editTexts) {
            editText.addTextChangedListener(binding);
        }
        // Sets the state before any typing: two empty fields give a disabled button at once.
        binding.check();
        bindings.push(binding);
    }

    public void unRegisterListener() {
        // poll() returns null on an empty stack, so an extra call does nothing.
        Binding binding = bindings.poll();
        if (binding != null) {
            for (EditText editText : binding.editTexts) {
                editText.removeTextChangedListener(binding);
            }
        }
    }

    private static class Binding implements TextWatcher {
        final List<EditText> editTexts;
        final Button button;

        Binding(List<EditText> editTexts, Button button) {
            this.editTexts = editTexts;
            this.button = button;
        }

        /**
         * Any empty field disables the button. With no fields bound the loop never runs, allFilled
         * stays true and the button is enabled.
         */
        void check() {
            boolean allFilled = true;
            for (EditText editText : editTexts) {
                if (TextUtils.isEmpty(editText.getText())) {
                    allFilled = false;
                    break;
                }
            }
            button.setEnabled(allFilled);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // All fields are checked again, not just the one that changed, because one watcher
            // serves every field of the binding.
            check();
        }
    }
}
