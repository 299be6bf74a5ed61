/*
 * Callback pair for a confirm-or-cancel choice.
 */
package com.example.mls.mdsliuyao.core;

/**
 * 确认/取消 动作监听器
 *
 */
public interface ActionListener {
    public void onConfirm();
    public void onCancel();
}
