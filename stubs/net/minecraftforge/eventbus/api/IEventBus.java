// Stand-in for Forge's IEventBus: register finds an object's @SubscribeEvent methods; post calls those that take the
// event.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
	void register(Object target);
	/**
	 * Returns nothing, unlike Forge's post, which returns whether the event was cancelled.
	 */
	void post(Event event);

	class Bus implements IEventBus {
		private final List<Consumer<Event>> listeners = new ArrayList<>();
		@Override
		public void register(Object target) {
			for (Method method : target.getClass().getMethods()) {
				if (!method.isAnnotationPresent(SubscribeEvent.class))
					continue;
				method.setAccessible(true);
				Class<?> type = method.getParameterTypes()[0];
				listeners.add(event -> {
					if (type.isInstance(event))
						try {
							method.invoke(target, event);
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException(e);
						}
				});
			}
		}
		@Override
		public void post(Event event) {
			listeners.forEach(listener -> listener.accept(event));
		}
	}
}
