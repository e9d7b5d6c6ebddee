package com.syrerio.pfdk.ful.navigation.viewer;

import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.sc.external.ScViewerUtils;

/**
 * Responds to requests to execute default actions, which is when a tree leaf is selected.
 * The response is only traced.
 *
 */

final class ExpandableTreeResponder extends ScViewerUtils.EScViewerActionResponder
{
	private static final String HANDLE_RESP = "handleRespond()";


	ExpandableTreeResponder(IFmkContext context)
	{
		super(context);
	}


	protected void handleRespond()
	{
		final boolean logging = FulViewerLogger.TraceLog.isLogging();
		// The logging flags are read once per call, so each later trace point costs only a boolean
		// test.
		final boolean traceEvent = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
			FulViewerLogger.TraceLog.entry(16512L, this, HANDLE_RESP);

		// The response is read even when text tracing is off. Nothing else is done with it, so the
		// asynchronous default action's result is only visible in the trace.
		Object response = getResponse();

		if (traceEvent)
			FulViewerLogger.TraceLog.text(17408L, this, HANDLE_RESP, "Response= {0}", response);

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
			FulViewerLogger.TraceLog.exit(16640L, this, HANDLE_RESP);
	} // handleRespond
} // class ExpandableTreeResponder
