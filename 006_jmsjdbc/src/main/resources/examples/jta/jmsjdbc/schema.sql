-- The table ReceiveInTxBean writes each message it takes from the queue into: the message's JMS id and text.
CREATE TABLE IF NOT EXISTS jmsjdbc_messages (
  message_id VARCHAR(100) PRIMARY KEY,
  text VARCHAR(255)
)
