package com.quaterio.otx.common.util.custom.system;

import org.slf4j.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Swallows the content of an {@link InputStream}.
 */
public class StreamSwallower extends Thread
{

	/** Stream reader */
	private final BufferedReader reader;

	/** Signal whether this thread is running. */
	private volatile boolean running;

	/** Stream type */
	private String type;

	/** Logger */
	private Logger logger;

	/**
	 * C-tor.
	 * 
	 * @param swallowedStream the stream to read.
	 * @param type Type name
	 * @param log Logger
	 */
	public StreamSwallower(final InputStream swallowedStream, final String type, final Logger log)
	{
		// Only the stream is checked. A null log throws NullPointerException as soon as the first
		// line is logged.
		if ((swallowedStream == null))
		{
			throw new IllegalArgumentException("Arguments must not be null!");
		}

		// Decodes with the platform default charset.
		reader = new BufferedReader(new InputStreamReader(swallowedStream));

		// Mark the thread as daemon
		setDaemon(true);

		// Name the thread after the stream type
		setName(type + " Converter Stream Collector");

		// Set a handler to detect when the Thread has been terminated
		setUncaughtExceptionHandler(new UncaughtExceptionHandler()
		{
			@Override
			public void uncaughtException(final Thread t, final Throwable e)
			{
				// Only ThreadDeath is logged. Other errors escaping run() end the thread silently,
				// because run() already catches every Exception.
				if (e instanceof ThreadDeath)
				{
					log.info("Thread '" + t.getName() + "' destroyed");
				}
			}
		});

		// Set the thread as running
		running = true;

		// Set the stream type
		this.type = type;

		// Set the logger
		this.logger = log;
	}

	/**
	 * Requests the thread to stop.
	 */
	public void requestStop()
	{
		// Takes effect only after the next line arrives; a thread blocked in readLine stays alive
		// until input or end of stream.
		running = false;
	}

	/**
	 * Reads from the stream and logs each line until the stream ends or a stop is requested.
	 */
	@Override
	public void run()
	{
		try
		{
			while (true)
			{
				// Read a line from the stream
				final String line = reader.readLine();

				if (line == null)
				{
					break;
				}

				// A line read after a stop request is dropped, not logged.
				if (running)
				{
					// Write the line with a prefix indicating the stream type
					logger.debug(type + ": " + line);
				}
				else
				{
					// The thread was requested to stop
					break;
				}
			}
		}
		catch (final Exception e)
		{
			// Exception was caught, finish
		}
		finally
		{
			try
			{
				// Closing the reader also closes the underlying stream.
				reader.close();
			}
			catch (final Exception e)
			{
				// Swallow exception
			}
		}
	}
}
