/*
 * Runs shell commands by starting sh, writing the command and an exit line to its stdin, and
 * collecting stdout, stderr and the exit code into a CommandResult. A nonzero exit code or any
 * failure becomes a ShellCmdExcepion carrying the result, so callers receive a result only on
 * success. The list form runs commands one after another, each in a new shell, so state such as
 * the current directory does not carry over from one command to the next.
 */
package com.solmenix.plan.util;

import com.solmenix.plan.common.exception.ShellCmdExcepion;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class ShellUtil {

    /**
     * Filled in by execCmd. exitCode stays -1 and isExecSuccess stays false when the shell failed
     * before reporting an exit code.
     */
    public static class CommandResult {
        public final static int SUCCESS = 0;
        public String command;
        public int exitCode = -1;
        public String errorMsg;
        public String successMsg;
        public boolean isExecSuccess;

        @Override
        public String toString() {
            return "CommandResult [exitCode=" + exitCode + ", errorMsg="
                    + errorMsg + ", successMsg=" + successMsg + "]";
        }

    }


    /**
     * 依次执行多个命令，返回每个命令的执行结果
     *
     * @param cmdList
     * @return
     */
    public static List<CommandResult> execCmd(List<String> cmdList){
        List<CommandResult> cmdResults  = new ArrayList<ShellUtil.CommandResult>();
        for(int i=0;i<cmdList.size();i++){
            // A failing command throws out of this loop, so the results gathered for earlier
            // commands are never returned.
            CommandResult result = execCmd(cmdList.get(i));
            cmdResults.add(result);
        }
        return cmdResults;
    }


    /**
     * 执行一个命令
     *
     * @param command
     * @return
     */
    public static CommandResult execCmd(String command) {
        DataOutputStream os = null;

        CommandResult result = new CommandResult();

        try {
            String cmd = command.trim();
            // Each call starts its own sh process and feeds the command through stdin rather than
            // passing it as an argument.
            Process process = Runtime.getRuntime().exec("sh");
            os = new DataOutputStream(process.getOutputStream());
            GLog.logD("开始执行命令:" + cmd);
            os.writeBytes(cmd + "\n");
            os.flush();

            // The exit line makes sh end after the command, so its output streams reach end of
            // stream and the reads below can return.
            os.writeBytes("exit\n");
            os.flush();

            InputStream successInput = process.getInputStream();
            final InputStream errorInput = process.getErrorStream();
            // stderr is drained on a separate thread while stdout is read here, so neither pipe
            // fills up and stalls the shell.
            FutureTask<String> errorTask = new FutureTask<String>(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return StreamUtil.readStreamByBuffReader(errorInput);
                }
            });
            new Thread(errorTask).start();

            // Line breaks are dropped: output "a\nb" is stored as "ab".
            String successMsg = StreamUtil.readStreamByBuffReader(successInput);
            String errorMsg = errorTask.get();
            // waitFor is called only after both streams are drained.
            int exitValue = process.waitFor();

            result.command = cmd;
            result.isExecSuccess = true;
            result.successMsg = successMsg;
            result.errorMsg = errorMsg;
            result.exitCode = exitValue;
            GLog.logD(result.toString());

            if (exitValue != CommandResult.SUCCESS) {
                result.isExecSuccess = false;
                GLog.logD("执行情况：exit value =" + exitValue);
                // ShellCmdExcepion must be unchecked, since this method declares no throws clause.
                throw new ShellCmdExcepion(result);
            } else {
                return result;
            }

        } catch (InterruptedException e) {
            GLog.logE("InterruptedException");
            throw new ShellCmdExcepion(result);
        } catch (ShellCmdExcepion e) {
            GLog.logE("ShellCmdException");
            throw e;
        } catch (Exception e) {
            // Other failures, such as an IOException from exec or an ExecutionException from the
            // stderr task, also become a ShellCmdExcepion. Fields not yet set keep their initial
            // values, for example command null and exitCode -1.
            throw new ShellCmdExcepion(result);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    GLog.logE(e);
                }
                os = null;
            }
        }
    }

}
