package com.xuexiang.xupdate.entity;

/**
 * Stand-in for XUpdate's PromptEntity (not the real library): the prompt settings handed to a
 * prompter. The app reads none of them, so it carries no values.
 */
public class PromptEntity {
}
