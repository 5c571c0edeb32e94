package com.meizu.gamesdk.utils.filetransfer;

/** A transfer that was stopped on purpose. */
public class CancelException extends Exception {
}
