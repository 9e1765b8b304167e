package com.talvaria.cgmadi.bluetooth.generator;

import static org.junit.Assert.assertEquals;

import com.talvaria.cgmadi.DeviceTestBase;
import com.talvaria.cgmadi.bluetooth.bean.GlucoseInfo;

import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;

public class GlucoseGeneratorTest extends DeviceTestBase {

	private final GlucoseGenerator generator = new GlucoseGenerator();

	@After
	public void stopGenerator() throws Exception {
		generator.stopGenerator();
		Thread.sleep(200);
	}

	@Test
	public void readingsAverageSixteenSamples() throws Exception {
		// 48 records with values 1500..1970 give three readings. Reading k averages the currents
		// of records 16k to 16k + 15 and takes the time of the last one, so reading 0 is at START
		// + 900 s local time.
		useTransmitter(48, 1500, 10);
		AppContext app = new AppContext(context);
		generator.startGenerator(app, device);
		await(() -> app.readings.size() == 3);

		for (int k = 0; k < 3; k++) {
			double sum = 0;
			for (int i = 16 * k; i < 16 * k + 16; i++) {
				sum += 1.25 / 4095 * (4096 - values[i]) * 1000 / 1.8;
			}
			GlucoseInfo reading = app.readings.get(k);
			assertEquals(sum / 16, reading.getElectricValue(), 1e-9);
			long millis = reading.getCollectTime().getTime();
			assertEquals(START + 60L * (16 * k + 15), (millis + TimeZone.getDefault().getOffset(millis)) / 1000);
		}
	}

	@Test
	public void outOfRangeCurrentWarns() throws Exception {
		// 采样值4095的电流约0.2nA，低于30nA
		useTransmitter(16, 4095, 0);
		AppContext app = new AppContext(context);
		generator.startGenerator(app, device);
		await(() -> app.warnings > 0);
	}
}
