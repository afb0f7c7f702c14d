package org.belveto.framework.controller.control.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.model.controlMode.imp.ComplexCmd;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.viewMode.interf.IMediator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Notification routing: a command registered for a mediator answers with addComplexResult, and the
 * answer reaches the mediators that listen for it on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationControlerTest {

	private static class RecordingMediator implements IMediator {
		final String name;
		final String[] interests;
		final List<INotification> received = new ArrayList<INotification>();
		final List<SoftException> exceptions = new ArrayList<SoftException>();

		RecordingMediator(String name, String... interests) {
			this.name = name;
			this.interests = interests;
		}

		public String getMediatorName() {
			return name;
		}

		public String[] listNotificationInterests() {
			return interests;
		}

		public void handNotification(INotification notification) {
			received.add(notification);
		}

		public void handleException(SoftException exception) {
			exceptions.add(exception);
		}
	}

	/** Answers CMD_ECHO with RES_ECHO carrying the request's object. */
	private static class EchoCmd extends ComplexCmd {
		int runs = 0;

		public void excute(INotification notification) {
			runs++;
			addComplexResult(new Notification("RES_ECHO", notification
					.getMediatorName(), notification.getObj()));
		}

		public void handleCompleted(Object obj) {
		}
	}

	private static void idleMain() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sendRunsTheCommandAndTheAnswerReachesOnlyTheNamedMediator() {
		ApplicationControler controler = ApplicationControler.getInstance();
		RecordingMediator a = new RecordingMediator("routeA", "RES_ECHO");
		RecordingMediator b = new RecordingMediator("routeB", "RES_ECHO");
		controler.registMediator(a);
		controler.registMediator(b);
		EchoCmd cmd = new EchoCmd();
		controler.registCommand("CMD_ECHO", "routeA", cmd);

		Facede.getInstance().sendNotification(
				new Notification("CMD_ECHO", "routeA", "hello"));
		assertEquals(1, cmd.runs);
		// the answer is posted to the main thread
		assertEquals(0, a.received.size());
		idleMain();

		assertEquals(1, a.received.size());
		assertEquals("RES_ECHO", a.received.get(0).getName());
		assertEquals("hello", a.received.get(0).getObj());
		assertEquals(0, b.received.size());

		controler.removeCommand("CMD_ECHO", "routeA");
		controler.removeMediator("routeA");
		controler.removeMediator("routeB");
	}

	@Test
	public void removedCommandAndMediatorNoLongerReceive() {
		ApplicationControler controler = ApplicationControler.getInstance();
		RecordingMediator a = new RecordingMediator("removeA", "RES_ECHO");
		controler.registMediator(a);
		EchoCmd cmd = new EchoCmd();
		controler.registCommand("CMD_ECHO", "removeA", cmd);

		controler.removeCommand("CMD_ECHO", "removeA");
		controler.sendNotification(new Notification("CMD_ECHO", "removeA", "x"));
		idleMain();
		assertEquals(0, cmd.runs);

		controler.removeMediator("removeA");
		controler.sendBackNotification(new Notification("RES_ECHO", "removeA",
				"y"));
		idleMain();
		assertEquals(0, a.received.size());
	}

	@Test
	public void exceptionReachesTheNamedMediatorOnTheMainThread() {
		ApplicationControler controler = ApplicationControler.getInstance();
		RecordingMediator a = new RecordingMediator("errorA", "RES_ECHO");
		controler.registMediator(a);
		Notification request = new Notification("CMD_ECHO", "errorA", null);

		Facede.getInstance().handException(
				new SoftException(EXCEPTION_TYPE.NET_EXCEPTION, request),
				"errorA");
		Facede.getInstance().handException(
				new SoftException(EXCEPTION_TYPE.NO_DATA_BACK, request),
				"nobody");
		assertEquals(0, a.exceptions.size());
		idleMain();

		assertEquals(1, a.exceptions.size());
		assertSame(EXCEPTION_TYPE.NET_EXCEPTION, a.exceptions.get(0).getType());
		assertSame(request, a.exceptions.get(0).getNotification());
		controler.removeMediator("errorA");
	}

	@Test
	public void publicNotificationReachesEveryPublicListener() {
		ApplicationControler controler = ApplicationControler.getInstance();
		RecordingMediator a = new RecordingMediator("publicA",
				"RES_PROJECT_PUBLIC");
		RecordingMediator b = new RecordingMediator("publicB",
				"RES_PROJECT_PUBLIC");
		controler.registMediator(a);
		controler.registMediator(b);

		Facede.getInstance().sendNotification(
				new Notification("CMD_PROJECT_PUBLIC", "", 10277, null));
		idleMain();

		assertEquals(1, a.received.size());
		assertEquals(1, b.received.size());
		assertEquals("RES_PROJECT_PUBLIC", a.received.get(0).getName());
		assertEquals(10277, a.received.get(0).getType());
		assertNull(a.received.get(0).getObj());
		controler.removeMediator("publicA");
		controler.removeMediator("publicB");
	}
}
