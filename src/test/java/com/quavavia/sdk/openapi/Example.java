/*
 * One session on LLServer: init, login, a 600 pay expected to fail, then exit with a callback so
 * the process is not killed.
 */
package com.quavavia.sdk.openapi;

import org.junit.Test;

/** Plays a game through LLSDK: init, login, pay, exit. Run: mvn -q test -Dtest=Example */
public class Example extends GameBase {
    @Test
    public void play() throws Exception {
        System.out.println("init -> " + start(3, "demo-app", false));
        System.out.println("login -> " + login());
        pay(600);
        System.out.println("pay 600 fen -> " + await("failed"));
        sdk.exit(null, () -> System.out.println("exit -> onExit"));
    }
}
