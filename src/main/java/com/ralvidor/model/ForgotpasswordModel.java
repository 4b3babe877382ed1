package com.ralvidor.model;

/**
 * The forgot password answer; nothing of it is read.
 */
public class ForgotpasswordModel {
}
