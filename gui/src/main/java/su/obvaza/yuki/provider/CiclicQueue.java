package su.obvaza.yuki.provider;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Потокобезопасная коллекция, которая выбрасывает самый первый элемент при нехватки места в конец коллекции
 * @param <E>
 */
public class CiclicQueue<E> extends LinkedBlockingDeque<E> {

	private static final long serialVersionUID = 1L;

	public CiclicQueue(int capacity) {
		super(capacity);
	}

	/**
	 * When full, the head element is dropped to make room. For example, capacity 3 holding a, b, c
	 * becomes b, c, d after addLast(d).
	 */
	@Override
	public void addLast(E e) {
		try {
			super.addLast(e);
		} catch (IllegalStateException e1) {
			super.pollFirst();
			super.addLast(e);
		}

	}

}
