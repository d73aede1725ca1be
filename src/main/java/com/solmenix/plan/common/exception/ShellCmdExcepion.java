/*
 * Unchecked exception that carries a ShellUtil.CommandResult and uses its errorMsg as the
 * exception message.
 */
package com.solmenix.plan.common.exception;

import com.solmenix.plan.util.ShellUtil;

public class ShellCmdExcepion extends RuntimeException{
	
	private static final long serialVersionUID = 1L;
	ShellUtil.CommandResult result;

	public ShellUtil.CommandResult getResult() {
		return result;
	}

	public void setResult(ShellUtil.CommandResult result) {
		this.result = result;
	}

	public ShellCmdExcepion(ShellUtil.CommandResult result) {
		// A null result throws a NullPointerException here, before the field is set.
		super(result.errorMsg);
		this.result = result;
	}

}
