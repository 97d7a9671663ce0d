/*
 * Application class of the student app; all its behaviour comes from App.
 */
package com.fenrenix.ld.student.config;

import com.fenrenix.ld.library.App;

public class LeDongApp extends App {
}
