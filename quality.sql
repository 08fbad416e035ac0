-- Schema of the quality database (see README). Loading it again leaves existing rows alone.
CREATE DATABASE IF NOT EXISTS quality;
USE quality;

CREATE TABLE IF NOT EXISTS flags (
  className VARCHAR(255) NOT NULL,
  f1 INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS extracted_roles (
  role1 VARCHAR(255),
  role2 VARCHAR(255),
  role3 VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS related_classes (
  father VARCHAR(255),
  son VARCHAR(255),
  third_class VARCHAR(255),
  tag VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS related_classes_double (
  source VARCHAR(255),
  destination VARCHAR(255),
  tag VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS list_class (
  class_id INT AUTO_INCREMENT PRIMARY KEY,
  class_name VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS list_method (
  method_id INT AUTO_INCREMENT PRIMARY KEY,
  method_class_id INT NOT NULL,
  method_name VARCHAR(255) NOT NULL,
  num_of_iterations INT NOT NULL DEFAULT 0,
  num_of_selections INT NOT NULL DEFAULT 0,
  lines_of_code INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS list_field (
  field_name VARCHAR(255) NOT NULL,
  field_class_id INT NOT NULL,
  field_type VARCHAR(1024) NOT NULL,
  field_visibility VARCHAR(16) NOT NULL
);

CREATE TABLE IF NOT EXISTS call_expressions (
  expression_method_id INT NOT NULL,
  first_expression TEXT NOT NULL,
  second_expression VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS method_expression (
  expression_method_id INT NOT NULL,
  expression_second TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS method_calls (
  class_id INT NOT NULL,
  method_id INT NOT NULL,
  method_calls VARCHAR(255) NOT NULL,
  parameters TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS method_method_relations (
  method_id INT NOT NULL,
  calling_method_id INT NOT NULL,
  parameters TEXT NOT NULL
);
