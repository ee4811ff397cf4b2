/*
 * Writes log lines to one FileWriter held in a field. openLogFile must succeed before writeLog
 * does anything, and every method catches IOException and reports the outcome as a boolean.
 */
package com.quaterio.Zenbetor.Jobs;

import java.io.FileWriter;
import java.io.IOException;

public class Logger {

    private FileWriter logFile = null;

    public boolean closeLogFile(){
        if(null == logFile) {
            return false;
        }
        try {
            logFile.close();
            return true;
        }
        catch (IOException e) {
            return false;
        }
    }

    public boolean openLogFile(String logFileName){
        try {
            // FileWriter(String) truncates an existing file, so each open starts the log empty.
            logFile = new FileWriter(logFileName);
            return true;
        }
        catch (IOException e) {
            return false;
        }
    }
    public boolean writeLog(String message){
        boolean success = false;
        if(null != logFile) {
            try {
                logFile.write(message + "\n");
                success = true;
            } catch (IOException e) {
                success = false;
            }
        }
        return success;
    }
}
